/*
 * Wraps a business class in a cglib subclass so that calls routed through intercept run inside a
 * nested transaction from FabricaReflection.getBancoEP(). An Exception marks the transaction for
 * rollback and is rethrown, and the transaction is finished on every path.
 */
package com.fensaro.utilities.transaction;

import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.utilities.persistence.FabricaReflection;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

public class TransactionProxy implements MethodInterceptor{

	
	/**
	 * Returns an instance of a runtime-generated subclass of classeNegocio, built through its
	 * no-argument constructor.
	 */
	public static Object getInstance(Class classeNegocio){
		Enhancer e = new Enhancer();
		e.setSuperclass(classeNegocio);
		e.setCallback(new TransactionProxy());
		return e.create();
	}
	
	public Object intercept(Object obj, Method method, Object[] args, MethodProxy proxy) throws Throwable{
		Object result = null;
		IntBancoEP bancoEP = FabricaReflection.getBancoEP();
		try{
			System.out.println("::TransactionProxy::intercept:: vai iniciar a transacao 'beginTransaction'");
			bancoEP.beginTransactionAninhado();
			System.out.println("::TransactionProxy::intercept:: iniciada a transacao");
			// Runs the superclass's real method body inside the opened transaction.
			result = proxy.invokeSuper(obj, args);
		}catch(Exception ex){
			System.out.println("::TransactionProxy::intercept:: vai dar rollback");
			// Only Exception triggers the rollback mark; an Error or other Throwable skips it but
			// still reaches finally.
			bancoEP.setRollback();
			System.out.println("::TransactionProxy::intercept:: deu rollback");
		    throw ex;
		}finally{
			System.out.println("::TransactionProxy::intercept:: vai finalizar a transacao");
			// Runs after any rollback mark, so the transaction is closed whether the call
			// succeeded or failed.
			bancoEP.finishTransaction();
			System.out.println("::TransactionProxy::intercept:: finalizou a transacao");
		}
		return result;
	}

}
