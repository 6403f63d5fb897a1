/*
 * Stand-in for VNG's entity types (see ZaloSocialMng): how a social call is handled.
 */
package vn.com.vng.entity.enums;

public enum EHandleType {
    UI
}
