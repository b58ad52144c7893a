// Stand-in for the Pangle (CSJ) ad SDK's DislikeInfo (not served by the Maven registry): the
// "not interested" reasons an express ad offers.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<FilterWord> filterWords;

    public DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
