/*
 * Routes request paths to HttpAction handlers. The constructor registers each configured action
 * under the Path annotation on its class. It also gives each JsonHttpAction one shared Gson, taken
 * from the config or from a default builder. getHttpAction scans the registrations, matching
 * literal paths exactly and templated ones with {name} placeholders. It fills the caller's map
 * with captured values and throws HttpNotFoundException when nothing matches.
 */
package com.garlanix.http.server.action;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlanix.http.server.HttpActionConfig;
import com.garlanix.http.server.HttpGsonConfig;
import com.garlanix.http.server.Path;
import com.garlanix.http.server.exception.HttpNotFoundException;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpActionFactory {
    /**
     * Annotations are equal when their type and member values are equal. Two actions with the same
     * value and isRegex therefore share a key, and the later one in the set's iteration order
     * replaces the earlier one.
     */
    private Map<Path, HttpAction> mActionClassMap = new HashMap<>();
    private Gson mGson;
    public HttpActionFactory(HttpActionConfig httpActionConfig) {
        final HttpGsonConfig httpGsonConfig = httpActionConfig.getGsonConfiguration();
        if (httpGsonConfig != null) {
            mGson = httpGsonConfig.createGson();
        }
        // The default Gson is used when there is no Gson config or when createGson returns null.
        if (mGson == null) {
            mGson = new GsonBuilder().create();
        }
        Set<HttpAction> actionList = httpActionConfig.getHttpActionList();
        for (HttpAction action : actionList) {
            // Only annotations declared directly on the action's own class count, so an action
            // whose class lacks Path is never routed.
            Annotation[] annotations = action.getClass().getDeclaredAnnotations();
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    if (annotation.annotationType() == Path.class) {
                        if (action instanceof JsonHttpAction) {
                            JsonHttpAction jsonHttpAction = (JsonHttpAction) action;
                            // Gson is injected before registration, so a JSON action is ready
                            // before any request can reach it.
                            jsonHttpAction.initGson(mGson);
                        }
                        mActionClassMap.put((Path) annotation, action);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first match in HashMap order, so when several paths match one request, which one
     * wins is not fixed. A literal match adds nothing to pathSegments. Any exception while
     * matching, such as an invalid pattern, is printed and treated as no match.
     */
    public synchronized HttpAction getHttpAction(String pathStr, Map<String,String> pathSegments) throws HttpNotFoundException {
        HttpAction httpAction = null;
        try {
            for (Map.Entry<Path, HttpAction> entry : mActionClassMap.entrySet()) {
                Path path = entry.getKey();
                String value = path.value();
                boolean isBreak = false;
                if (path.isRegex()) {
                    Map<String, String> map = matchPath(pathStr, value);
                    if (!map.isEmpty()) {
                        pathSegments.putAll(map);
                        isBreak = true;
                    }
                } else {
                    // This is a plain string comparison, so a trailing slash or a different case
                    // means no match.
                    isBreak = value.equals(pathStr);
                }
                if (isBreak) {
                    httpAction = entry.getValue();
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (httpAction == null) {
            throw new HttpNotFoundException("not found action by " + pathStr);
        }
        return httpAction;
    }

    /**
     * Turns a template such as "/media/{id}/logo" into the regex "/media/(.+?)/logo" and requires
     * it to match the whole path, so "/media/42/logo" yields {id=42}. Text outside the braces is
     * used as regex syntax. A template with no placeholders, or a path that fails to match, yields
     * an empty map, which the caller treats as no match.
     */
    private Map<String, String> matchPath(String pathStr, String key) {
        final Pattern pattern = Pattern.compile("\\{(.+?)\\}");
        final Matcher matcher = pattern.matcher(key);
        final List<String> keyList = new ArrayList<>();
        while (matcher.find()) {
            keyList.add(matcher.group(1));
        }
        if (!keyList.isEmpty()) {
            final String regex = key.replaceAll("\\{(.+?)\\}", "(.+?)");
            final Pattern pttern = Pattern.compile(regex);
            final Matcher matcher1 = pttern.matcher(pathStr);
            if (matcher1.matches()) {
                // Capturing groups written in the template's literal text would shift the
                // numbering. In that case the counts differ and the path is treated as unmatched.
                if (matcher1.groupCount() == keyList.size()) {
                    final Map<String, String> map = new HashMap<>();
                    int index = 1;
                    for (String regexKey : keyList) {
                        final String value = matcher1.group(index);
                        index++;
                        map.put(regexKey, value);
                    }
                    return map;
                }
            }
        }
        return Collections.emptyMap();
    }

}
