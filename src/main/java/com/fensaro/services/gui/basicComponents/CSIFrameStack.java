/*
 * Keeps CSIFrame objects in last-in-first-out order on a raw java.util.Stack. It turns empty-stack
 * exceptions into null results and turns away null frames, so callers check for null instead of
 * catching exceptions.
 */
package com.fensaro.services.gui.basicComponents;

import java.util.EmptyStackException;
import java.util.Stack;

public class CSIFrameStack {
	private Stack pilhaCSIFrames = null;

	public CSIFrameStack() {
		this.pilhaCSIFrames = new Stack();
	}

	public boolean contain(CSIFrame tela) {
		return pilhaCSIFrames.contains(tela);
	}

	public boolean contains(CSIFrame tela) {
		return pilhaCSIFrames.contains(tela);
	}

	public boolean empty() {
		return pilhaCSIFrames.empty();
	}

	public CSIFrame peek() {
		try{
			return (CSIFrame) pilhaCSIFrames.peek();
		}catch (EmptyStackException ese){
			return null;
		}
	}

	/**
	 * Because push refuses null, the stack never holds a null frame, so a null result here means
	 * the stack was empty.
	 */
	public CSIFrame pop() {
		try{
			return (CSIFrame) pilhaCSIFrames.pop();
		}catch (EmptyStackException ese){
			return null;
		}	
	}

	public CSIFrame push(CSIFrame tela){
		if(tela != null){
			return (CSIFrame)pilhaCSIFrames.push(tela);
		}else{
			return null;
		}	
	}

	/**
	 * Returns the 1-based position from the top (the top frame gives 1), or -1 when the frame is
	 * absent; a null frame gives 0, which Stack.search never returns.
	 */
	public int search(CSIFrame tela) {
		if (tela != null) {
			int i = pilhaCSIFrames.search(tela);
			return i;
		} else {
			System.out.println("A tela que passei como parametro eh nula");
			return 0;
		}
	}

	public int size() {
		return pilhaCSIFrames.size();
	}

}
