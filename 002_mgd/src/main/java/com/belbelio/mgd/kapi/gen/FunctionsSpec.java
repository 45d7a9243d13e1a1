/*
 * Binds the repeated function elements to FunctionSpec objects. It also offers a flat view in
 * which each function is followed directly by its aliases, for code that treats both through
 * IFunctionOrAliasSpec.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;
import com.belbelio.mgd.kapi.extended.FunctionAliasSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FunctionsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionsSpec", propOrder = {
    "functions"
})
public class FunctionsSpec
    extends ApiBase
{

    // The element is named function while the field is plural; this name attribute links the two.
    @XmlElement(name = "function")
    protected List<FunctionSpec> functions;

    // Creates the list on the first call and returns the live field, so the result is never null.
    public List<FunctionSpec> getFunctions() {
        if (functions == null) {
            functions = new ArrayList<FunctionSpec>();
        }
        return this.functions;
    }

    /**
     * @return every function followed by its aliases, in file order
     */
    public List<IFunctionOrAliasSpec> getFunctionsAndAliases() {
        // Builds a new list on every call, so edits to it do not change the stored functions,
        // though it holds the same objects. For example, function f with alias g, followed by
        // function h, gives f, g, h.
        List<IFunctionOrAliasSpec> result = new ArrayList<IFunctionOrAliasSpec>();
        for (FunctionSpec function : getFunctions()) {
            result.add(function);
            for (FunctionAliasSpec alias : function.getAliases()) {
                result.add(alias);
            }
        }
        return result;
    }

}
