/*
 * Stand-in for VNG's entity types (see ZaloSocialMng): a Zalo feed post.
 */
package vn.com.vng.entity.social;

public class ZaloShareFeedModel {
    public String urlShare;
    public String messageContext;
    public String urlImage;
    public String title;
    public String description;
}
