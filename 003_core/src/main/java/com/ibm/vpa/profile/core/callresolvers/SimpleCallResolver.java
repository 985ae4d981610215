/*
 * Resolves calls by asking the profile model's reader for a call-graph parser and giving it each
 * symbol's call-site offset and length. resolve walks the symbols in order, updating the monitor's
 * subtask text and reporting one unit of work per symbol. A read failure on one symbol is printed
 * to standard error and the loop moves on to the next symbol. After the loop, the collected calls
 * are collapsed so that each source-target pair appears once with summed counts, and the merged
 * list is sorted.
 */
package com.ibm.vpa.profile.core.callresolvers;

import com.ibm.vpa.common.util.progress.IVPAProgressMonitor;
import com.ibm.vpa.profile.core.model.IResolvedCall;
import com.ibm.vpa.profile.core.model.ISymbolData;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.model.SymbolDataPositionInfo;
import com.ibm.vpa.profile.core.model.profiledata.ResolvedCall;
import com.ibm.vpa.profile.core.model.profiledata.SymbolData;
import com.ibm.vpa.profile.core.nl.Messages;
import com.ibm.vpa.profile.core.readers.ICallGraphParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimpleCallResolver
  implements
    ICallResolver {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private ProfileModel profileModel = null;

  public SimpleCallResolver(ProfileModel profileModel) {
    super();
    this.profileModel = profileModel;
  }

  
  public List<? extends IResolvedCall> resolve(List<ISymbolData> symbolDataList, IVPAProgressMonitor monitor){
    List<IResolvedCall> list = new ArrayList<IResolvedCall>();
    int count = 0 ; 
    int totalSymbols = symbolDataList.size();
    int symbolIndex = 1;
    for (Iterator<ISymbolData> iterator = symbolDataList.iterator(); iterator.hasNext();) {
      ISymbolData symbolData = iterator.next();
      monitor.subTask(Messages.SimpleCallResolver_0 + symbolIndex + Messages.SimpleCallResolver_1
          + totalSymbols + Messages.SimpleCallResolver_2 + count + Messages.SimpleCallResolver_3);
      try {
        // The parser is fetched again for each symbol. When the reader has none, the symbol adds
        // no calls but still counts as worked.
        ICallGraphParser parser = (ICallGraphParser)profileModel.getReader().getParser(ICallGraphParser.class);
        // The cast requires every element to be a SymbolData; any other type raises a
        // ClassCastException that is not caught here and ends the whole call.
        SymbolDataPositionInfo callSitesPositionInfo = ((SymbolData)symbolData).getPositionInfo();
        if( parser != null ) {
          List<IResolvedCall> resolvedCalls = parser.parseCallGraphs(symbolData, callSitesPositionInfo.getCallSitesOffset(), callSitesPositionInfo.getCallSitesLength());
          if (resolvedCalls != null) {
            if (resolvedCalls.size() > 0) {
              count += resolvedCalls.size();
              list.addAll(resolvedCalls);
            }
          }
        }
      } catch (ProfileReadException e) {
        System.err.println(Messages.SimpleCallResolver_4 + symbolData.getName() + ":" + e.toString()); //$NON-NLS-1$
      }
      // On cancellation the raw list is returned without merging or sorting, so the same
      // source-target pair can appear more than once.
      if (monitor.isCanceled()) {
        return list;
      }      
      monitor.worked(1);
      symbolIndex++;
    }
    return getResolvedCallsGraph(list);
  }

  // Merges calls with the same source and target, summing their call counts.
  private List<? extends IResolvedCall> getResolvedCallsGraph(List<? extends IResolvedCall> list) {
    Map<String, ResolvedCall> ilist = new HashMap<String, ResolvedCall>();
    for (Iterator<? extends IResolvedCall> iterator = list.iterator(); iterator.hasNext();) {
      IResolvedCall rsc = iterator.next();
      // For example, source id 3 and target id 7 give the key "3-7". Two calls under that key with
      // counts 2 and 5 both feed addCallCount on a single merged entry.
      String sourceTarget = rsc.getSource().getId() + "-" + rsc.getTarget().getId(); //$NON-NLS-1$
      ResolvedCall rcExist = ilist.get(sourceTarget);
      if(rcExist != null){
        rcExist.addCallCount(rsc.getCallCount());
      }else{
        rcExist = new ResolvedCall(rsc.getSource(), rsc.getTarget(),null);
        rcExist.addCallCount(rsc.getCallCount());
        ilist.put(sourceTarget,rcExist);
      }
    }
    List<ResolvedCall> olist = new ArrayList<ResolvedCall>();
    olist.addAll(ilist.values());
    // The order comes from ResolvedCall's natural ordering.
    Collections.sort(olist);
    return olist;
  }

}
