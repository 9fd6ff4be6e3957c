// Stand-in for the Google Mobile Ads library (not served by any registry): a publisher ad
// request with nothing in it.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
