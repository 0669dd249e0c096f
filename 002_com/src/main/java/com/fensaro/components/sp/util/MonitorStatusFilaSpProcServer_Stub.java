/*
 * Client-side RMI stub for the remote status-queue monitor: each call is forwarded through the
 * inherited RemoteRef instead of running locally. The static block resolves both interface methods
 * by reflection when the class loads, and each business method passes its Method plus a fixed long
 * to ref.invoke. It then casts the returned object and rethrows runtime, remote and declared
 * exceptions unchanged, wrapping any other checked exception.
 */
package com.fensaro.components.sp.util;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class MonitorStatusFilaSpProcServer_Stub extends RemoteStub implements
	com.fensaro.components.sp.util.RemoteMonitorStatusFilaSpProcServer, Remote {
	private static final long serialVersionUID = 2L;
	private static java.lang.reflect.Method methodGetStatusFilaExp;
	private static java.lang.reflect.Method methodGetStatusFilasLojas;
	/**
	 * Filled lazily: the first lookup loads the interface and the second reuses the cached Class.
	 */
	static Class classRemoteMonitorStatusFilaSpProcServer;
	static {
		try {
			methodGetStatusFilaExp = (classRemoteMonitorStatusFilaSpProcServer != null ? classRemoteMonitorStatusFilaSpProcServer
					: (classRemoteMonitorStatusFilaSpProcServer = loadClass(
                            "com.fensaro.components.sp.util.RemoteMonitorStatusFilaSpProcServer"))).getMethod("getStatusFilaExp");
			methodGetStatusFilasLojas = (classRemoteMonitorStatusFilaSpProcServer != null ? classRemoteMonitorStatusFilaSpProcServer
					: (classRemoteMonitorStatusFilaSpProcServer = loadClass(
                            "com.fensaro.components.sp.util.RemoteMonitorStatusFilaSpProcServer"))).getMethod("getStatusFilasLojas");
		} catch (NoSuchMethodException e) {
			// A missing interface method fails class initialization, so the stub cannot be used at
			// all.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}
	public MonitorStatusFilaSpProcServer_Stub(RemoteRef ref) {
		super(ref);
	}
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	public String[] getStatusFilaExp()
		throws ExcecaoVerficacaoStatusFila, RemoteException {
		try {
			// No arguments are passed (null), and the long identifies this method to the remote
			// side, so it must stay paired with methodGetStatusFilaExp.
			Object $result = ref.invoke(this, methodGetStatusFilaExp, null,
					-4309789374583395965L);
			return ((String[]) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoVerficacaoStatusFila e) {
			throw e;
		} catch (Exception e) {
			// Only checked exceptions the interface does not declare reach here.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	public String[][] getStatusFilasLojas()
		throws ExcecaoVerficacaoStatusFila, RemoteException {
		try {
			Object $result = ref.invoke(this, methodGetStatusFilasLojas, null,
					-8695927426576409650L);
			// May be null, since the server returns null when no store status is found.
			return ((String[][]) $result);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (ExcecaoVerficacaoStatusFila e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
}
