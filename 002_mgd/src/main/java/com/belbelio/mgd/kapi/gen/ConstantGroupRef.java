package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConstantGroupRef complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantGroupRef")
public class ConstantGroupRef
    extends XConstantGroupRef
{


}
