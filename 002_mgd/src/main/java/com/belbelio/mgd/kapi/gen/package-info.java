/**
 * JAXB model of the API spec files. Field access is the default here; the subclasses in
 * kapi.extended take it only where the class itself declares it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
