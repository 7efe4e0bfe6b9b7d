// Stand-in for the Facebook SDK's Sharer: holds the Result a successful share gives.
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
