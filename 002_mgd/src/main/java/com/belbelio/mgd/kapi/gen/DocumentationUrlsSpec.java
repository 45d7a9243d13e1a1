/*
 * Binds the repeated documentationUrl elements to a list of DocumentationUrlSpec objects, kept in
 * document order.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentationUrlsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationUrlsSpec", propOrder = {
    "documentationUrl"
})
public class DocumentationUrlsSpec
    extends ApiBase
{

    protected List<DocumentationUrlSpec> documentationUrl;

    // Creates the list on the first call, so the result is never null. The field itself is
    // returned, so changes made through it are stored.
    public List<DocumentationUrlSpec> getDocumentationUrl() {
        if (documentationUrl == null) {
            documentationUrl = new ArrayList<DocumentationUrlSpec>();
        }
        return this.documentationUrl;
    }

}
