package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.manager.ProfileModelBuilder;
import com.ibm.vpa.profile.core.model.profiledata.CompressedTicks;
import com.ibm.vpa.profile.core.model.profiledata.JITSymbolGroup;
import com.ibm.vpa.profile.core.model.profiledata.SymbolData;
import com.ibm.vpa.profile.core.model.profiledata.Ticks;
import com.ibm.vpa.profile.core.profilehandlers.IProfileHandler;
import com.ibm.vpa.profile.core.util.Utils;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;

/**
 * Builds the model tree from parse callbacks. The stack holds the path from the root to the open
 * node. Each handler pops until a valid parent kind is on top, then pushes its own node. Call
 * preHandle and setProfileModelType before handleProfile, and call postHandle last.
 */
public final class ProfileHandler implements IProfileHandler {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, ****-***, (C) Copyright Example Corp. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private ProfileModel profileModel;
	private Set<ProfileModel.AuxiliaryDataType> dataCatalog = new HashSet<ProfileModel.AuxiliaryDataType>();

	private ProfileProperties profileProperties;
	private ProfileModelNode profileObject;
	private IModule currentModule;
	private Stack<ProfileModelNode> stack;
	/**
	 * Pre-incremented, so the first process image gets ID 1. handleProfile never resets it.
	 */
	private int processImageID = 0;
	
	private ProfileModelBuilder.ProfileModelType profileModelType;

	public ProfileHandler() {
	}

	public ProfileModelNode getProfileDataObject() {
		return profileObject;
	}
	
	public void setProfileModelType(ProfileModelBuilder.ProfileModelType profileModelType) {
		this.profileModelType = profileModelType;
	}
	
	public void preHandle(ProfileModel profileModel) {
		this.profileModel = profileModel;
	}

	public void handleProfile(ProfileProperties profileProperties) {
		this.profileProperties = profileProperties;
		// The tree is reinitialized before the root is read, so the root comes from the fresh
		// tree.
		this.profileModel.initializeModelTree();
		this.profileObject = profileModel.getModelRoot();
		
		// The hierarchy stack for processes/core/threads/modules that instantiate a new profile model node 
		this.stack = new Stack<ProfileModelNode>();		
		// The root stays at the bottom of the stack, and handleProcess pops back down to it.
		this.stack.push(profileObject);    // push the root of the tree into hierarchy stack
	}
	
	public void handleCore(ICore core, Properties attributes) {
		
		// peek the top level hierarchy from the stack
		ProfileModelNode top = stack.peek();	
		
		// while the top of the stack is neither a processImage node nor a process node, 
		// pop it out from the stack
		while (!(top.getProfileObject() instanceof IProcessImage || top.getProfileObject() instanceof IProcess)) {
			// A core must follow a process or process image. Otherwise this pops the root, and
			// peek throws EmptyStackException.
			stack.pop();
			top = stack.peek();
		}
		
		//Set the core instance to  the existing core instance(if there is any) or the core just parsed while 
		//keep in mind that for optimization purpose there will be only one core instance in the model
		ICore foundCore = profileModel.getCore(core.getCoreID());
		// Cores are shared by ID, but each occurrence still gets its own node with its own ticks.
		if (foundCore != null) {
			core = foundCore;
		} else {
			profileModel.addCore(core);
		}
			
		//Create a new node for core in the model tree
		ProfileModelNode coreObject = new ProfileModelNode(core, new Ticks(profileProperties.getNativeCounterCount()));
		
		// add the node as a children node into the tree
		top.addChild(coreObject);

		// push the new core node into the stack
		stack.push(coreObject);		
	}
	

	public void handleProcess(IProcess process, Properties attributes) {

		// handle process, it depends on the model type
		
		// peek the top level hierarchy from the stack
		// pop it out from the stack until peak the top-level node (root node)
		// and then to add the new process under the root node

		while (stack.peek() != profileObject) {   // while the top of the stack is not the root node, 
			stack.pop();                          // pop it out from the stack
		}
		// Identity test against the root. Every process starts a new branch under the root and
		// closes whatever branch was open.
		ProfileModelNode top = stack.peek();    // peek the top level of hierarchy
		Ticks ticksObject = new Ticks(profileProperties.getNativeCounterCount());
		// A null model type throws NullPointerException here.
		switch (profileModelType) {
			// Every process record gets a new process image, even when the PID repeats. IDs run 1,
			// 2, 3 and so on.
			case PROCESSIMAGE_THREAD_MODULE:            // for processimage-thread-module model
				// create a new processImage node in the model tree
				IProcessImage processImage = ModelFactory.createProcessImage(++processImageID, process.getName(), 
                                 						      process.getPID(), process.isJava()); 

				// add the processImage to process map
				profileModel.addProcessImage(processImage);   // add the process to the profileModel
				
				// create a processImage hierarchy node in the tree
				ProfileModelNode processImageHierarchyNode = new ProfileModelNode(processImage, ticksObject);
				top.addChild(processImageHierarchyNode);   // add the node as a children node into the tree
				stack.push(processImageHierarchyNode);     // push the new processImage node into stack
				break;
			// Other model types reuse processes by PID.
			default:                                    // for other model	
				// check if the process has created	in profileModel. If there is, no create more object, 
				// use the existing object. This is to make sure processes are a set without duplication. 
				IProcess foundProcess = profileModel.getProcess(process.getPID()); 
				if (foundProcess != null) {  
					process = foundProcess;  // use the existing process 
				} else {
					profileModel.addProcess(process);   // add the process to the profileModel
				}
	
				// create a process hierarchy node in the tree
				ProfileModelNode processHierarchyNode = new ProfileModelNode(process, ticksObject);
				top.addChild(processHierarchyNode);   // add the node as a children node into the tree
				stack.push(processHierarchyNode);     // push the new process node into stack
				break;
		}
	}
	
	public void handleThread(IThread thread, Properties attributes) {
		
		// peek the top level hierarchy from the stack
		ProfileModelNode top = stack.peek();	
		
		// while the top of the stack is neither a core node nor a processImage node,
		// nor a process node, pop it out from the stack
		while (	!(top.getProfileObject() instanceof ICore) 
				&& !(top.getProfileObject() instanceof IProcessImage)
				&& !(top.getProfileObject() instanceof IProcess)) {
			// A thread nests under a core, process image or process, and this closes any open
			// thread or module. If none of these is on the stack, the root is popped and peek
			// throws.
			stack.pop();
			top = stack.peek();
		}
		
		//Set the thread instance to  the existing thread instance(if there is any) or the thread just parsed while 
		//keep in mind that for optimization purpose there will be only one thread instance in the model
		IThread foundThread = profileModel.getThread(thread.getTID());
		// Threads are reused by TID alone, across all processes.
		if (foundThread != null) {
			thread = foundThread;
		} else {
			profileModel.addThread(thread);
		}
		
		// create a thread hierarchy node in the tree
		ProfileModelNode threadObject = new ProfileModelNode(thread, new Ticks(profileProperties.getNativeCounterCount()));
		top.addChild(threadObject);	// add the node as a children node into the tree
		stack.push(threadObject);   // push the new thread node into stack
	}
		
	public void handleModule(IModule module, Properties attributes) {

		//Set the module instance to the existing module instance(if there is any) or the module just parsed 
		//while keep in mind that for optimization purpose there will be only one module instance in the model.
		IModule foundModule =  profileModel.getModule(module.getName(), module.getStartAddress(), module.getCodeLength());
		// Modules are reused only when name, start address and code length all match.
		if (foundModule != null) {
			module = foundModule;
		} else {
			profileModel.addModule(module);
		}
		
		// this record is required to resolve the tick offset for a symbol data
		currentModule = module;
		
		// peek the top level hierarchy from the stack
		ProfileModelNode top = stack.peek();
		
		// Pops only one level, so a new module replaces a sibling module and otherwise nests under
		// the current node.
		if (top.getProfileObject() instanceof IModule) {
			stack.pop();
			top = stack.peek();
		}
				
		// create a module hierarchy node in the tree
		ProfileModelNode moduleObject = new ProfileModelNode(module, new Ticks(profileProperties.getNativeCounterCount()));
		top.addChild(moduleObject);	// add the node as a children node into the tree
		stack.push(moduleObject);	// push the new module node into stack
		
	}
	
	public void handleSymbol(int symbolDataID, ITicks ticksObject, Properties attributes) {

		//Get the symbol data instance
		ISymbolData sd = profileModel.getSymbolData(symbolDataID);
		// An unknown ID still produces a node, with a null profile object.
		if (sd!=null) {
			// The first module that is current when the symbol appears becomes its owner.
			if (sd.getOwningModule() == null) {
				//A symbol may belong to no module.
				((SymbolData)sd).setOwningModule(currentModule);
			}

			//Resolve the offset in the owning module for the symbol data just parsed.
			if (sd.getOffsetInModule() == -1L) {
				// -1 marks an unresolved offset, so this runs once per symbol. It needs a module
				// handled earlier. Example: a symbol at 0x1040 in a module at 0x1000 gives offset
				// 0x40.
				long value = UnsignedLong.sub(sd.getStartAddress().getValue(), currentModule.getStartAddress().getValue());
				((SymbolData)sd).setOffsetInModule(value);
			}
		}
		
		// peek the top level hierarchy from the stack		
		ProfileModelNode top = stack.peek();
		
		// create a symbol data hierarchy node in the tree
		ProfileModelNode symbolObject = new ProfileModelNode(sd, new CompressedTicks(ticksObject.getTicks(),
																                     ticksObject.getCounterTicks()));
		
		// Symbol nodes are leaves and are never pushed.
		top.addChild(symbolObject); // add the node as a children node into the tree	
	}
	
	public void handleSymbolData(ISymbolData symbolData, Properties attributes) {
		// A repeated ID only updates the owner, and only when the "moduleName" attribute holds an
		// IModule.
		ISymbolData sd = profileModel.getSymbolData(symbolData.getId()); 

		if (sd != null) {  
			// this is the symbol data instance that has already been created in profileModel
			// with no owning module set yet.	
			IModule owningModule = (IModule)attributes.get("moduleName"); //$NON-NLS-1$
			if (owningModule != null) {
				((SymbolData)sd).setOwningModule(owningModule);
			}
		} else {
			profileModel.addSymbolData(symbolData);	
			
			if (symbolData.isJIT()) {
				/**
				 * Check if this is a JIT symbol data.
				 * 
				 * If yes, set jitSymbolGroupID for this JIT symbol data. 
				 */
				
				// the short name of its group
				String shortName = Utils.getShortName(symbolData.getName());
				IJITSymbolGroup jitSymbolGroup = profileModel.getJITSymbolGroup(shortName);

				if (jitSymbolGroup == null) {					
					// The first symbol with a given short name supplies the group ID. For example,
					// symbols 7 and 12 with the same short name form group 7 with members 7 and
					// 12.
					int jitSymbolGroupID = symbolData.getId();           // use symbolData's ID as group id
					jitSymbolGroup = new JITSymbolGroup(shortName, jitSymbolGroupID);
					profileModel.addJITSymbolGroup(jitSymbolGroup);    // put it into profile model
				}

				// set the jitSymbolDataID for jit symbol data
				((SymbolData)symbolData).setJITSymbolGroupID(jitSymbolGroup.getGroupID());
				
				// add the jit symbol data id to the jitSymbolGroup
				((JITSymbolGroup)jitSymbolGroup).addJITSymbolDataID(symbolData.getId());
			} else {
				((SymbolData)symbolData).setJITSymbolGroupID(-1);
			}
						
			// find out the auxiliary data types that are available in the profile model
			SymbolDataPositionInfo positionInfo = ((SymbolData) symbolData).getPositionInfo();
			updateDataCatalog(positionInfo);
		}
	}
	
	
	private void updateDataCatalog(SymbolDataPositionInfo positionInfo) {
		// A data type enters the catalog once any symbol has a set offset and a positive length
		// for it.
		if (positionInfo.getBinaryOffset() != -1L && positionInfo.getBinaryLength() > 0) {
			dataCatalog.add(ProfileModel.AuxiliaryDataType.BINARY);
		}	
		if (positionInfo.getOffsetTicksOffset() != -1L && positionInfo.getOffsetTicksLength() > 0)  {
			dataCatalog.add(ProfileModel.AuxiliaryDataType.OFFSET_TICKS);
		}
		if (positionInfo.getSourceLineOffset() != -1L && positionInfo.getSourceLineLength() > 0)  {
			dataCatalog.add(ProfileModel.AuxiliaryDataType.SOURCE_LINE);
		}
		if (positionInfo.getCallSitesOffset() != -1L && positionInfo.getCallSitesLength() > 0) {
			dataCatalog.add(ProfileModel.AuxiliaryDataType.CALL_GRAPH);
		}
	}
	

	/**
	 * Adds ticks again on every call, so calling this twice counts them twice. It must run after
	 * all symbols are handled.
	 */
	public void postHandle() {
		IProfileModelNodeVisitor  v = new ProfileDataTicksAggregationVisitor();
		profileObject.visit(v);
		profileModel.setDataToCatalog(dataCatalog);
	}

}
