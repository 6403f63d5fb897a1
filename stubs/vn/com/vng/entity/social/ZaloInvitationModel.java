/*
 * Stand-in for VNG's entity types (see ZaloSocialMng): a Zalo invitation.
 */
package vn.com.vng.entity.social;

public class ZaloInvitationModel {
    public String messageContext;
}
