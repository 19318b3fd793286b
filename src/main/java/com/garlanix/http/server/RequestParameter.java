/*
 * Parses the query string of a request URI into a name-to-value map and reads values from it as
 * strings or ints, with defaults.
 */
package com.garlanix.http.server;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数，从请求路径中获取
 */
public class RequestParameter {

    private Map<String,String> map = new HashMap<>();

    /**
     * 解析请求路径中的参数
     * @param uri uri
     */
    public RequestParameter(String uri) {
        //空URI
        if(uri == null || uri.length() <= 0) return;
        //获取参数序列
        int index = uri.indexOf("?");
        //没有参数序列
        if(index == -1) return;
        //截取参数序列
        String parameterString = uri.substring(index+1);
        // Only the part after the first ? is parsed. It is not URL-decoded, and a # fragment stays
        // inside the last value.
        if(parameterString.length() <= 0) return;
        //分段
        String[] paramArray = parameterString.split("&");
        // Example: ?a=1&b=&c&a=2 gives a=2 (the later duplicate wins), b as an empty string and no
        // entry for c, which has no =.
        for(String value : paramArray){
            //获取参数名称和参数值
            index = value.indexOf("=");
            if(index == -1) continue;
            // Splits at the first =, so x=1=2 stores x as 1=2.
            String parameterName = value.substring(0,index);
            String parameterValue = value.substring(index+1);
            //保存参数
            map.put(parameterName,parameterValue);
        }
    }

    public boolean contains(String name){
        return map.containsKey(name);
    }

    public int getInt(String name,int defaultValue){
        // The default applies only when the name is absent. Integer.valueOf throws
        // NumberFormatException for a value that is present but empty or non-numeric.
        return map.containsKey(name) ? Integer.valueOf(map.get(name)):defaultValue;
    }

    public int getInt(String name){
        return getInt(name,0);
    }

    public String getString(String name){
        return getString(name,null);
    }
    public String getString(String name,String defaultValue){
        return map.containsKey(name) ? map.get(name) : defaultValue;
    }
}
