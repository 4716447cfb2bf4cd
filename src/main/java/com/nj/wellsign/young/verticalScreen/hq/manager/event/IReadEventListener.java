/*
 * Callbacks for document events: opening, failed opening, closing, modifying, saving, save-as,
 * flattening and page changes. Results are reported as integer error and detail codes. A failed
 * open passes a DM_FileDescriptor instead of a DM_Document.
 */
package com.nj.wellsign.young.verticalScreen.hq.manager.event;

import com.nj.wellsign.young.verticalScreen.hq.doc.DM_FileDescriptor;
import com.nj.wellsign.young.verticalScreen.hq.doc.model.DM_Document;

public interface IReadEventListener {
    void onDocumentOpened(DM_Document doc, int error, int errorDetails);

    void onDocumentOpenFailed(DM_FileDescriptor fd, int error, int errorDetails);

    void onDocumentClosed(DM_Document doc, int error, int errorDetails);

    void onDocumentModified(DM_Document doc);

    void onDocumentSaved(DM_Document doc);

    void onDocumentSaveAsed(DM_Document doc);

    void onCurrentPageChanged(DM_Document doc, int nActivePage, int nState);

    void onDocumentFlattened(DM_Document doc, int errorCode, int detail);
}
