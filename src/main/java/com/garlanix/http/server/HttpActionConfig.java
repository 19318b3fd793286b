/*
 * Holds the Gson factory and the set of HTTP actions, built through the nested Builder.
 */
package com.garlanix.http.server;

import com.garlanix.http.server.action.HttpAction;

import java.util.HashSet;
import java.util.Set;

public class HttpActionConfig {

    private HttpGsonConfig mGsonConfiguration;
    /**
     * This initial empty set is always replaced by the constructor argument.
     */
    private Set<HttpAction> mHttpActionList = new HashSet<>();

    public HttpActionConfig(HttpGsonConfig gsonConfiguration, Set<HttpAction> httpActionList) {
        mGsonConfiguration = gsonConfiguration;
        mHttpActionList = httpActionList;
    }

    public HttpGsonConfig getGsonConfiguration() {
        return mGsonConfiguration;
    }

    public Set<HttpAction> getHttpActionList() {
        return mHttpActionList;
    }


    public static class  Builder{
        private HttpGsonConfig mmGsonConfiguration;
        private Set<HttpAction> mmHttpActionList = new HashSet<>();

        public Builder setGsonConfig(HttpGsonConfig gsonConfiguration) {
            mmGsonConfiguration = gsonConfiguration;
            return this;
        }

        /**
         * Actions go into a HashSet, so an action equal to one already added is kept only once.
         */
        public Builder addHttpAction(HttpAction httpAction){
            mmHttpActionList.add(httpAction);
            return this;
        }

        /**
         * Passes the builder's set itself, so actions added to this builder after build also
         * appear in the built config. The Gson config is null if setGsonConfig was never called.
         */
        public HttpActionConfig build(){
            return new HttpActionConfig(mmGsonConfiguration,mmHttpActionList);
        }
    }

}
