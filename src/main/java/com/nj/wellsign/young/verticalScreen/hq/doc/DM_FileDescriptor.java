package com.nj.wellsign.young.verticalScreen.hq.doc;

/** Describes a document file that read events refer to. */
public class DM_FileDescriptor {
}
