/*
 * Prints a text outline of the profile tree, one line per node, as the tree's visit traversal
 * calls visit on each node. Each object type is sent to its own print method, which writes a fixed
 * prefix with identifying fields. Nodes of any other type print nothing.
 */
package com.ibm.vpa.profile.core.model;

import java.io.PrintStream;

public class ProfileDumpVisitor implements IProfileModelNodeVisitor {

	private PrintStream out;
	
	public ProfileDumpVisitor(PrintStream out) {
		this.out = out;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.vpa.profile.core.model.IProfileModelNodeVisitor#visit(com.ibm.vpa.profile.core.model.ProfileModelNode)
	 */
	public VisitorSignal visit(ProfileModelNode profileDataObject) {

		IProfileObject profileData = profileDataObject.getProfileObject();
		ITicks ticksObject = profileDataObject.getTicksObject();
		
		// The first type that matches in this order is used. An object implementing several of
		// these interfaces prints only as the earliest one.
		if (profileData instanceof ISymbolData) {
			visit((ISymbolData)profileData, ticksObject);
		} else if (profileData instanceof IProcessImage) {
			visit((IProcessImage)profileData, ticksObject);
		} else if (profileData instanceof IProcess) {
			visit((IProcess)profileData, ticksObject);
		} else if (profileData instanceof IThread) {
			visit((IThread)profileData, ticksObject);
		} else if (profileData instanceof IModule) {
			visit((IModule)profileData, ticksObject);
		} else if (profileData instanceof ICore) {
			visit((ICore)profileData, ticksObject);
		}	
		// Always continues, so every descendant is printed too.
		return VisitorSignal.VISIT_CONTINUE;
	}

	private void visit(IProcess process, ITicks ticksObject) {
		out.println("Process: "+ process.getPID()+" "+ process.getName());
	}
	
	private void visit(IProcessImage processImage, ITicks ticksObject) {
		out.println("ProcessImage: "+ processImage.getPID()+" "+ processImage.getName());
	}

	private void visit(ICore core, ITicks ticksObject) {
		out.println("       Core: ID: "+core.getCoreID()+" "+core.getName());
	}
	
	private void visit(IThread thread, ITicks ticksObject) {
		out.println("       Thread: "+ thread.getTID() + " " +thread.getName());
	}

	private void visit(IModule module, ITicks ticksObject) {
		out.println("           Module: "+ module.getName()) ;
	}
	
	private void visit(ISymbolData symbolData, ITicks ticksObject) {
		// Nothing is printed when there are no counter ticks. Otherwise the first counter's ticks
		// are appended right after the name with no separator.
		if (ticksObject.getCounterTicks().length > 0)
			out.println("               SymbolData: "+symbolData.getName()+ ticksObject.getCounterTicks(0));
	}

}
