/*
 * Holds one user-behavior event for serialization. It records who acted (user_id from the request
 * context), when (epoch milliseconds), what (event_name) and a free-form payload in var.
 * InputBehavior is one such payload, describing a search input. The snake-case field names are the
 * JSON keys the test expects, such as search_type.
 */
package kd.bos.ais.model;

import kd.bos.context.RequestContext;

public class UserBehavior {

    private String user_id;
    /**
     * Stamped when the object is built, so the time is that of creation, not of reporting.
     */
    private long event_time = System.currentTimeMillis();
    private String event_name;
    private Object var;

    public static UserBehavior newDefault(RequestContext ctx) {
        UserBehavior behavior = new UserBehavior();
        // The only field newDefault fills; the event name and payload must be set afterwards.
        behavior.user_id = ctx.getUserId();
        return behavior;
    }

    public void setEvent_name(String event_name) { this.event_name = event_name; }
    public void setVar(Object var) { this.var = var; }

    /**
     * Payload for an input event: the keyword and search type, whether quick or semantic search
     * found results, and whether the input came from a list controller.
     */
    public static class InputBehavior {
        private boolean from_list_controller;
        private String keyword;
        private String search_type;
        private boolean hasquick_searchresult;
        private boolean hassemantic_searchresult;

        public void setFrom_list_controller(boolean from_list_controller) { this.from_list_controller = from_list_controller; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public void setSearch_type(String search_type) { this.search_type = search_type; }
        public void setHasquick_searchresult(boolean hasquick_searchresult) { this.hasquick_searchresult = hasquick_searchresult; }
        public void setHassemantic_searchresult(boolean hassemantic_searchresult) { this.hassemantic_searchresult = hassemantic_searchresult; }
    }
}
