/*
 * Prints every function and alias from each available API spec, split into a replayable section
 * followed by a non-replayable one. getAllFunctionSpecs flattens the specs' function-and-alias
 * lists into one list, casting each entry to the extended interface, and main partitions that list
 * by isReplayable before printing one line per function.
 */
package com.belbelio.mgd.core.diagnostics;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;

import java.util.ArrayList;
import java.util.List;

public class ListReplayableFunctions {
    public static void main(String[]args) throws IllegalArgumentException
    {
        List<IFunctionOrAliasSpecExtended> replayableFunctions = new ArrayList<IFunctionOrAliasSpecExtended>();
        List<IFunctionOrAliasSpecExtended> nonReplayableFunctions = new ArrayList<IFunctionOrAliasSpecExtended>();

        List<IFunctionOrAliasSpecExtended> allFunctionSpecs = getAllFunctionSpecs();

        // Each group keeps the order from getAllFunctionSpecs, which is spec order and then
        // function order within a spec.
        for(IFunctionOrAliasSpecExtended function: allFunctionSpecs)
        {
            if(function.isReplayable())
                replayableFunctions.add(function);
            else
                nonReplayableFunctions.add(function);

        }

        System.out.println("Replayable Functions:\n");
        for(IFunctionOrAliasSpecExtended functionSpec : replayableFunctions)
        {
            printFunctionInformation(functionSpec);
        }
        System.out.println("\nNon-Replayable Functions:\n");
        for(IFunctionOrAliasSpecExtended functionSpec : nonReplayableFunctions)
        {
            printFunctionInformation(functionSpec);
        }
    }

    /**
     * Each line holds the function name, a tab, then the owning API's name and the highest API
     * version that supports the function.
     */
    private static void printFunctionInformation(IFunctionOrAliasSpecExtended functionSpec)
    {    System.out.println(functionSpec.getName()+"\t"+functionSpec.getKapiSpec().getApi().getApiInfo().getName()+" "+functionSpec.getHighestApiVersionSupportedIn());

    }
    public static List<IFunctionOrAliasSpecExtended> getAllFunctionSpecs()
    {
        List<IFunctionOrAliasSpecExtended> allFunctionSpecs = new ArrayList<IFunctionOrAliasSpecExtended>();
        List<KapiSpec> kapiSpecList = KapiSpec.getAvailableKapiSpecs();
        for( KapiSpec kapiSpec: kapiSpecList)
        {
            List<IFunctionOrAliasSpec> functionSpecList = kapiSpec.getApi().getFunctions().getFunctionsAndAliases();
            for(IFunctionOrAliasSpec fs:functionSpecList)
                allFunctionSpecs.add((IFunctionOrAliasSpecExtended) fs );
        }
        return allFunctionSpecs;
    }

}
