package com.nj.wellsign.young.verticalScreen.hq.manager;

/** 权限 */
public class AppRights {
}
