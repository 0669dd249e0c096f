/*
 * Provides insert, lookup, update, delete and list operations for occurrence types
 * (TipoOcorrencia) on top of a repository interface. The single-row operations check by code
 * whether the type exists before acting. The controller is created lazily through TransactionProxy
 * and cached in a static field. Each operation resolves the repository interface class by name
 * once, caches it in a shared static field, and asks FabricaReflection for a repository on every
 * call. Repository failures of type ExcecaoCADFatal are rethrown as ExcecaoErroCAD, and missing or
 * duplicate codes are signalled with the message keys TPOCOR01 and TPOCOR02.
 */
package com.fensaro.components.sp.monitoramento;

import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.utilities.persistence.FabricaReflection;
import com.fensaro.utilities.transaction.TransactionProxy;

import java.util.Collection;

public class ControladorMonitoramento{	

	
	/**
	 * Cached result of getMyInstance; it is null until the first call, and the same object is
	 * returned after that.
	 */
	private static ControladorMonitoramento instancia;
	private static final String TPOCOR01 = "TPOCOR01"; //Tipo Ocorrência não
	//está cadastrado no sistema
	private static final String TPOCOR02 = "TPOCOR02"; //Tipo Ocorrência já está
	//cadastrado no sistema
	static Class classeControlador;
	/**
	 * Both Class fields start null and are filled by a name lookup on first use, so later calls
	 * skip Class.forName; classeRepositorio is shared by all five operations.
	 */
	static Class classeRepositorio;

	/**
	 * Builds the instance through TransactionProxy instead of a constructor and casts the result
	 * to this type; it is built once and then reused.
	 */
	public static ControladorMonitoramento getMyInstance() {
		if(instancia == null) {
			Class classe = classeControlador;
			if(classe == null) {
				try {
					classe = Class.forName("com.fensaro.components.sp.monitoramento.ControladorMonitoramento");
				} catch (ClassNotFoundException e) {
					// ClassNotFoundException is checked, so it is rethrown as the unchecked
					// NoClassDefFoundError with the same message, which keeps it out of the throws
					// clause.
					throw new NoClassDefFoundError(e.getMessage());
				}
				classeControlador = classe;
			}
			instancia = (ControladorMonitoramento)TransactionProxy.getInstance(classe);
		}
		return instancia;
	}	

	/**
	 * Rejects a type whose code is already stored. For example, inserting code X when
	 * existeTipoOcorrencia(X) is true throws ExcecaoObjetoJaExistente with TPOCOR02 and never
	 * calls inclui; otherwise inclui stores the type.
	 */
	public void inserirTipoOcorrencia(TipoOcorrencia tipoOcorrencia)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoJaExistente,
			   ExcecaoObjetoInexistente {

			try{
				System.out.println("::ControladorMonitoramento::inserirTipoOcorrencia:: vai instaciar o repositorio via reflection");
				Class classe = classeRepositorio;
				if(classe == null) {
					try {
						classe = Class.forName("com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeRepositorio = classe;
				}
				// Only the Class is cached, so a repository is requested from FabricaReflection on
				// every call.
				IntRepositorioTipoOcorrencia rep = (IntRepositorioTipoOcorrencia)FabricaReflection.getRepGenerico(classe);
				

				if (rep.existeTipoOcorrencia(tipoOcorrencia.getCodigo())){
					System.out.println("::ControladorMonitoramento::inserirTipoOcorrencia::Tipo Ocorrencia ja esta cadastrado no sistema");
					throw new ExcecaoObjetoJaExistente(TPOCOR02);			
				}else{
					rep.inclui(tipoOcorrencia);			
				}
			}catch(ExcecaoCADFatal Excecao ){
				throw new ExcecaoErroCAD(Excecao);
			}						
	}
	
	/**
	 * Checks existence first, so an unknown code throws ExcecaoObjetoInexistente with TPOCOR01
	 * before any repository lookup is attempted.
	 */
	public TipoOcorrencia pesquisarTipoOcorrencia(String aCodigoTipoOcorrencia)
			throws ExcecaoErroCAD,
					   ExcecaoObjetoInexistente {

			try{
				Class classe = classeRepositorio;
				if(classe == null) {
					try {
						classe = Class.forName("com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeRepositorio = classe;
				}
				IntRepositorioTipoOcorrencia rep = (IntRepositorioTipoOcorrencia)FabricaReflection.getRepGenerico(classe);
				
				if (rep.existeTipoOcorrencia(aCodigoTipoOcorrencia)){
					return rep.pesquisarTipoOcorrencia(aCodigoTipoOcorrencia);			
				}else{
					System.out.println("Tipo Ocorrência não está cadastrado no sistema");
					throw new ExcecaoObjetoInexistente(TPOCOR01);			
				}
			}catch(ExcecaoCADFatal Excecao ){
				throw new ExcecaoErroCAD(Excecao);
			}				
		}	
	
	/**
	 * Deletes only after confirming that the code exists; an unknown code throws TPOCOR01 and
	 * exclui is never called.
	 */
	public void excluirTipoOcorrencia(String aCodigoTipoOcorrencia)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente{

			try{
				Class classe = classeRepositorio;
				if(classe == null) {
					try {
						classe = Class.forName("com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeRepositorio = classe;
				}
				IntRepositorioTipoOcorrencia rep = (IntRepositorioTipoOcorrencia)FabricaReflection.getRepGenerico(classe);
								
				if (rep.existeTipoOcorrencia(aCodigoTipoOcorrencia)){	
					rep.exclui(aCodigoTipoOcorrencia);
				}else{
					System.out.println("Tipo Ocorrência não está cadastrado no sistema");
					throw new ExcecaoObjetoInexistente(TPOCOR01);			
				}
			}catch(ExcecaoCADFatal Excecao ){
				throw new ExcecaoErroCAD(Excecao);
			}				
		}
	
	/**
	 * The existence check uses the code inside the passed object, so the update targets the stored
	 * record with that code; a missing code throws TPOCOR01.
	 */
	public void alterarTipoOcorrencia(TipoOcorrencia tipoOcorrencia)
		throws ExcecaoErroCAD,			  
			   ExcecaoObjetoInexistente {

			try{
				Class classe = classeRepositorio;
				if(classe == null) {
					try {
						classe = Class.forName("com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeRepositorio = classe;
				}
				IntRepositorioTipoOcorrencia rep = (IntRepositorioTipoOcorrencia)FabricaReflection.getRepGenerico(classe);
				
	
				if (rep.existeTipoOcorrencia(tipoOcorrencia.getCodigo())){		
					rep.atualiza(tipoOcorrencia);
				}else{
					System.out.println("::ControladorMonitoramento::alterarTipoOcorrencia::Tipo Ocorrência não está cadastrado no sistema");
					throw new ExcecaoObjetoInexistente(TPOCOR01);			
				}
			}catch(ExcecaoCADFatal Excecao ){
				throw new ExcecaoErroCAD(Excecao);
			}				
		}
	
	/**
	 * Lists every stored type without an existence check or not-found exception; any result,
	 * including an empty one, is returned exactly as the repository gives it.
	 */
	public Collection pesquisarTodasTipoOcorrencia()
			throws ExcecaoErroCAD {

			try{
				Class classe = classeRepositorio;
				if(classe == null) {
					try {
						classe = Class.forName("com.fensaro.services.dal.interfacesMonitoramento.IntRepositorioTipoOcorrencia");
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					classeRepositorio = classe;
				}
				IntRepositorioTipoOcorrencia rep = (IntRepositorioTipoOcorrencia)FabricaReflection.getRepGenerico(classe);
				
				return rep.pesquisarTodasTipoOcorrencia();
			}catch(ExcecaoCADFatal Excecao ){
				throw new ExcecaoErroCAD(Excecao);
			}				
		}

}
