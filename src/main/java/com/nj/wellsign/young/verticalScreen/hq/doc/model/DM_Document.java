package com.nj.wellsign.young.verticalScreen.hq.doc.model;

/** An open document that read events refer to. */
public class DM_Document {
}
