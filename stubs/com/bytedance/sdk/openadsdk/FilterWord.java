// Stand-in for the Pangle (CSJ) ad SDK's FilterWord (not served by the Maven registry): one
// "not interested" reason of an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
