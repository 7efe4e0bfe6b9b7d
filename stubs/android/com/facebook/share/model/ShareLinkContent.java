// Stand-in for the Facebook SDK's ShareLinkContent: a link post with its title, description and hashtag.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK class, this one has no ShareContent base, so it carries no people, place or ref
 * fields.
 */
public class ShareLinkContent {
    private final Uri contentUrl;
    private final String contentTitle;
    private final String contentDescription;
    private final ShareHashtag shareHashtag;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
        this.shareHashtag = builder.shareHashtag;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public static class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String contentDescription;
        private ShareHashtag shareHashtag;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
