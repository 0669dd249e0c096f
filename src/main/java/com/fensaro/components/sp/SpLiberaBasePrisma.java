/*
 * Splits target components into those reached directly and Prisma components, which are recorded
 * in the load data and reached through one gateway key. ajustaCompsDadoBase looks up each
 * component's configuration to build the returned keys; getInstance keeps one instance.
 */
package com.fensaro.components.sp;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosCargaBase;
import com.fensaro.services.comm.interfacesSpComponentes.IntSPComponente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Vector;

public class SpLiberaBasePrisma {
	
	private static SpLiberaBasePrisma theInstance;
	private IntSPComponente commSpComp;
	private Vector chavesRet = new Vector();				
	private Vector chavesDado = new Vector();
	private ChaveString chaveGateway;
	
	private SpLiberaBasePrisma(IntSPComponente pCommSpComp, ChaveString pChaveGateway) {
		commSpComp = pCommSpComp;
		chaveGateway = pChaveGateway;
	}
	
	public ChaveString[] ajustaCompsDadoBase(ChaveString[] chavesComps, DadosCargaBase dadosCarga) {
		ConfComponente conf;
		ChaveString retString[];
		int qtdCompsPrisma = 0;		
		
		chavesDado.clear();
		chavesRet.clear();
				
		// Any null input, or an empty list, returns the array unchanged and leaves dadosCarga
		// untouched.
		if(chavesComps == null || commSpComp == null || dadosCarga == null || chaveGateway == null) {
			return chavesComps;
		}
		
		if(chavesComps.length == 0) {
			return chavesComps;
		}
		
		// Example: keys A, B (Prisma) and C (unknown) give A plus the gateway key, with B added to
		// dadosCarga and C dropped.
		for (int i = 0; i < chavesComps.length; i++) {
			try {
				conf = commSpComp.buscaDadosComponente (chavesComps[i]);
				if (conf.isComponentePrisma() == true) {
					dadosCarga.addCodigoComponente(chavesComps[i].toString());
					qtdCompsPrisma++;
				}
				else {
					chavesRet.addElement (chavesComps[i]);					
				}
			} catch (ExcecaoObjetoInexistente ex) {
			}
		}
		
		if (qtdCompsPrisma > 0) {
			chavesRet.addElement(chaveGateway);			
		}

		retString = new ChaveString[chavesRet.size()];
		chavesRet.copyInto(retString);			
							
		return retString;
	}
	
	public static SpLiberaBasePrisma getInstance(IntSPComponente pCommSpComp, ChaveString pChaveGateway) {
		
		// Only the first call's arguments are used; later calls return that instance and ignore
		// theirs.
		if (theInstance == null)
		{
			theInstance = new SpLiberaBasePrisma(pCommSpComp, pChaveGateway);
		}
		return theInstance;
		
	}
	
	public static void main(String[] args)
	{
	}
}
