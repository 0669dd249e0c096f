/*
 * Gives business-level access to component configurations stored in a RepositorioConfComponentes,
 * turning the repository's CAD exceptions into ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente
 * or ExcecaoErroCAD. Read methods fetch from the repository and then pass each result through
 * atualizaStatusArquivo. That step overwrites the current state description with the second entry
 * of a per-component text file named "componente" plus the key plus ".txt", which inclui creates
 * right after a successful insert. The complete lookups rebuild a ConfPDV or ConfAV by merging the
 * stored record with configuration inherited along its GrupoComponente chain, choosing the source
 * by the record's group and peripheral check flags.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.config.ConjuntoConfPeriferico;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe Cadastro de uma configuracao do componente.
 */
public class CadastroConfComponentes extends CadastroGenerico {

	/**
	 * Repository behind every read and write in this class; assigned once by the constructor and
	 * also handed out by getRepositorio.
	 */
	private RepositorioConfComponentes componentes;

	/**
	 * No other state is kept, so the repository given here must be non-null before any
	 * repository-backed method is called.
	 */
	public CadastroConfComponentes(RepositorioConfComponentes rep) {
		this.componentes = rep;
	}

		/**
		 * The version is raised on the caller's object before the write, so a rejected update
		 * still leaves that object at the new version. A missing record becomes
		 * ExcecaoObjetoInexistente without the original cause; fatal, no-transaction and
		 * no-write-permission failures are wrapped in ExcecaoErroCAD with their cause.
		 */
		public void atualiza(com.fensaro.info.parametrizacoes.ConfComponente componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 try {
	    componente.incrementaVersao();
		componentes.atualiza(componente);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);	
	  } catch(ExcecaoCADSemPermissaoDeEscrita e4){
	  	throw new ExcecaoErroCAD(e4);
	  }
	}	
	
	
	/**
	 * Passes the key and the boolean status straight to the repository, with the same exception
	 * mapping as atualiza but without raising the version.
	 */
	public void atualizaStatus(ChaveString chave, boolean status) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 try {
		componentes.atualizaStatus(chave, status);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);	
	  } catch(ExcecaoCADSemPermissaoDeEscrita e4){
	  	throw new ExcecaoErroCAD(e4);
	  }
	}

	/**
	 * Same delegation, handing banco and the status string to the repository unchanged.
	 */
	public void atualizaStatusBanco(ChaveString chave, int banco, String status) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 try {
		componentes.atualizaStatusBanco(chave, banco, status);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);	
	  } catch(ExcecaoCADSemPermissaoDeEscrita e4){
	  	throw new ExcecaoErroCAD(e4);
	  }
	}
	
	
		/**
		 * Returns the repository's unfiltered result after the status step: a new Vector whose
		 * entries carry the description read from each component's file, or the repository's own
		 * collection if any entry can't be processed.
		 */
		public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		 Collection c = null;	
		 try {
		 	c = componentes.busca();
			c = atualizaStatusArquivo(c);
		  } catch (ExcecaoCADObjetoInexistente e1) {
			throw new ExcecaoObjetoInexistente();
		  } catch (ExcecaoCADFatal e2) {
			throw new ExcecaoErroCAD(e2);
		  } catch(ExcecaoCADNaoHaTransacaoEmAndamento e3){
		 	throw new ExcecaoErroCAD(e3);
		  }
		 return c;
		}

	/**
	 * The single record found gets its state description from its status file; if that file or its
	 * entry can't be read, the record is returned without that change.
	 */
	public ConfComponente busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  ConfComponente comp = null;
	 try {
	  	comp = componentes.busca(chave);	
		comp = atualizaStatusArquivo(comp);
	  } catch (ExcecaoCADObjetoInexistente e1) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e2) {
		throw new ExcecaoErroCAD(e2);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
		throw new ExcecaoErroCAD(e3);
	  }	
	 return comp;
	}

	/**
	 * Performs exactly the same lookup and status step as busca(ChaveString).
	 */
	public ConfComponente buscaBrowsers(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  ConfComponente comp = null;
	 try {
	  	comp = componentes.busca(chave);	
		comp = atualizaStatusArquivo(comp);
	  } catch (ExcecaoCADObjetoInexistente e1) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e2) {
		throw new ExcecaoErroCAD(e2);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
		throw new ExcecaoErroCAD(e3);
	  }	
	 return comp;
	}

	 /**
	  * Rebuilds a full configuration for the key. A ConfPDV record goes through
	  * criaConfCompletoPDV and a ConfAV record through criaConfCompletoAV. Any other record type
	  * leaves confComp null, and null is then returned. Lookup failures are mapped as in busca.
	  */
	 public ConfComponente buscaConfComponenteCompleto(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  ConfComponente compBanco = null, confComp = null;
	  // Type codes are appended to the store code to form group-configuration keys; for store code
	  // 12, a PDV key is "1201" and an AV key is "1205".
	  String tipoPDV = "01", tipoAV = "05", tipoGrupo = "GRUPO", tipoSP = "00";
	  ConfComponente compStatusArquivo = null;
	 try {
		compBanco = componentes.busca(chave);
	if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfPDV){ 
		ConfPDV compBancoPDV = (ConfPDV) compBanco;  
		ConfPDV confCompPDV = new ConfPDV();
		GrupoComponente grupo = null;
		// The merge writes into a new ConfPDV, and the stored record is only read from.
		ConfPDV confPDVRetorno = criaConfCompletoPDV(compBanco, compBancoPDV, confCompPDV, grupo, tipoPDV);
	
		confComp = confPDVRetorno;
	}

	if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfAV){ 
		ConfAV compBancoAV = (ConfAV) compBanco;
		ConfAV confCompAV = new ConfAV();
		GrupoComponente grupo = null;
		ConfAV confAVRetorno = criaConfCompletoAV(compBanco, compBancoAV, confCompAV, grupo, tipoAV);
		
		confComp = confAVRetorno;
	}

	  } catch (ExcecaoCADObjetoInexistente e1) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e2) {
		throw new ExcecaoErroCAD(e2);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
		throw new ExcecaoErroCAD(e3);
	  }	
	  // Applies the component's file status to the rebuilt object; a null result keeps the value
	  // confComp already had.
	  compStatusArquivo = this.atualizaStatusArquivo(confComp);
	  if (compStatusArquivo != null){
	  	confComp = compStatusArquivo;
	  }
	  
	  confComp = this.atualizaStatusArquivo(confComp);
	  
	 return confComp;
	}

	  /**
	   * Performs the same rebuild as buscaConfComponenteCompleto, but finds the record by its IP
	   * address. After the merge, it climbs from the record's group to the ancestor whose code is
	   * 0 and looks up that group's configuration under the store code plus "00". The object
	   * returned is the merged one, not the stored record.
	   */
	  public ConfComponente buscaConfComponenteIP(String numeroIP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> INICIOl");
		ConfComponente compBanco = null, confComp = null;
		String tipoPDV = "01", tipoAV = "05", tipoGrupo = "GRUPO", tipoSP = "00";
		try {
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> antes de chamar a busca do dal "+
							 componentes);
			compBanco = componentes.buscaConfComponenteIP(numeroIP);
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> depois de chamar a busca do dal, valor do componente:"+
							 compBanco);
					
			if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfPDV){ 
				CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Entrou no ConfPDV");
				ConfPDV compBancoPDV = (ConfPDV) compBanco;  
				ConfPDV confCompPDV = new ConfPDV();
				GrupoComponente grupo = null;
				ConfPDV confPDVRetorno = criaConfCompletoPDV(compBanco, compBancoPDV, confCompPDV, grupo, tipoPDV);
				confComp = confPDVRetorno;
			}
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 1");
			if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfAV){ 
				CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Entrou no ConfAV");
				ConfAV compBancoAV = (ConfAV) compBanco;
				ConfAV confCompAV = new ConfAV();
				GrupoComponente grupo = null;
				CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> criaConfCompletoAV");
				ConfAV confAVRetorno = criaConfCompletoAV(compBanco, compBancoAV, confCompAV, grupo, tipoAV);
				confComp = confAVRetorno;
			}
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 2");
			
			
			// The record must have a group, and some ancestor must have code 0, because the loop
			// follows getGrupoSuperior without a null check.
			GrupoComponente grupoLoja = compBanco.getGrupo();
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 3 = "+grupoLoja);
			
			// Example: groups with codes 7, 3 and 0, each the superior of the one before, stop the
			// loop at the third.
			while (grupoLoja.getCodigo()!=0){
				grupoLoja = grupoLoja.getGrupoSuperior();
			}
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 4");
			// Store code followed by "00", so store 12 gives "1200".
			ChaveString chaveSP = new ChaveString(compBanco.getCodigoLoja()+tipoSP);
			// buscaConfGrupo turns a missing configuration into null, so this step does not abort
			// the lookup.
			buscaConfGrupo(grupoLoja, chaveSP);
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 5");
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> Ponto 6");
		} catch (ExcecaoCADObjetoInexistente e1) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e2) {
			throw new ExcecaoErroCAD(e2);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
			throw new ExcecaoErroCAD(e3);
		}	
		
		// Status from the component's file is applied to the merged result; a null confComp comes
		// back as null.
		confComp = this.atualizaStatusArquivo(confComp);
		
		CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> FIM "+confComp);
		return confComp;	
	}

    /**
     * Looks up a configuration held by the group itself, not by the repository, under a
     * store-plus-type key, then applies the status file. A missing entry yields null instead of an
     * exception. ExcecaoObjetoInexistente is the only exception caught, and grupo must be
     * non-null.
     */
    public ConfComponente buscaConfGrupo(GrupoComponente grupo, ChaveString chave){
	    ConfComponente comp = null;
	    try {
		CSIDebug.println("CadastroConfComponente :: buscaConfgrupo -> INICIO");
		comp = grupo.buscaConfGeralComponente(chave);
		comp = atualizaStatusArquivo(comp);
		CSIDebug.println("CadastroConfComponente :: buscaConfgrupo -> FIM");
	    } catch (ExcecaoObjetoInexistente e1) {
			CSIDebug.println("CadastroConfComponente :: buscaConfgrupo -> Excecao Objeto Inexistente");
			comp = null;
	    }
	    return comp;
	}
	
	/**
	 * Arguments arrive as qtd then inicio, but the repository receives inicio first and qtd
	 * second. The result goes through the status step.
	 */
	public Collection buscaPorGrupo(String valor, int qtd, int inicio, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  Collection c = null;
	  try {
		c = componentes.buscaPorGrupo(valor, inicio, qtd, params);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);
	  }	  
	  return c; 
	}
	
	/**
	 * Unpaged group lookup with the same exception mapping and status step.
	 */
	public Collection buscaPorGrupo(String valor, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  Collection c = null;
	  try {
		c = componentes.buscaPorGrupo(valor, params);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);
	  }	  
	  return c;
	}	
	
	/**
	 * Paged range lookup between two codes, filtered by tipo and grupo; as in buscaPorGrupo,
	 * inicio is passed to the repository before qtd despite this method's parameter order.
	 */
	public Collection buscaPorIntervalo(String codigoInicial, String codigoFinal, String tipo, String grupo, int qtd, int inicio, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  Collection c = null;
	  try {
		c = componentes.buscaPorIntervalo(codigoInicial, codigoFinal, tipo, grupo, inicio, qtd, params);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e2) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e) {
	  	throw new ExcecaoErroCAD(e);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoErroCAD(e1);
	  }
	  return c;
	}
		
	/**
	 * Unpaged form of the range lookup, with the same mapping and status step.
	 */
	public Collection buscaPorIntervalo(String codigoInicial, String codigoFinal,
	 String tipo, String grupo, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  Collection c = null;
	  try {
		c = componentes.buscaPorIntervalo(codigoInicial, codigoFinal, tipo, grupo, params);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e2) {
	  	throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e) {
	  	throw new ExcecaoErroCAD(e);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
		throw new ExcecaoErroCAD(e1);
	  }
	  return c;
	}

	/**
	 * Lists the configurations for one store key, each with its file status applied.
	 */
	public Collection buscaPorLoja(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
	  Collection c = null;
	  try {
		c = componentes.buscaPorLoja(chave);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e2) {
		throw new ExcecaoErroCAD(e2);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
	  	throw new ExcecaoErroCAD(e3);
	  }
	 return c;
	}

	/**
	 * Paged name lookup; here the parameter order inicio, qtd matches the repository call.
	 */
	public Collection buscaPorNome(String valor, int inicio, int qtd, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try{
	 	c = componentes.buscaPorNome(valor, inicio, qtd, params);
	 	c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;
	}

	/**
	 * Unpaged name lookup with internationalization parameters.
	 */
	public Collection buscaPorNome(String valor, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try{
	 	c = componentes.buscaPorNome(valor, params);
	 	c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;
	}

	 /**
	  * Type lookup with neither paging nor internationalization parameters.
	  */
	 public Collection buscaPorTipo(String valor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	   Collection c = null;
	  try {
		c = componentes.buscaPorTipo(valor);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e2) {
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
	  	throw new ExcecaoErroCAD(e1);
	  }
	 	return c;
	}
	
	/**
	 * Paged type lookup; qtd and inicio are swapped into inicio, qtd for the repository.
	 */
	public Collection buscaPorTipo(String valor, int qtd, int inicio, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try{
	 	c = componentes.buscaPorTipo(valor, inicio, qtd, params);
	 	c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;	
	}

	/**
	 * Type lookup with internationalization parameters but no paging.
	 */
	public Collection buscaPorTipo(String valor, ParametrosInternacionalizacao params) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try{
	 	c = componentes.buscaPorTipo(valor, params);
	 	c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;	
	}

	/**
	 * Passes dataAtual and the minute interval to the repository's last-update search, then
	 * applies each component's file status.
	 */
	public Collection buscaPorUltimaAtualizacao(Data dataAtual, int intervaloMinutos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try {
		c = componentes.buscaPorUltimaAtualizacao(dataAtual, intervaloMinutos);
		c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;
	}
	
	/**
	 * Paged form of the last-update search; inicio and qtd keep the order they arrive in.
	 */
	public Collection buscaPorUltimaAtualizacao(Data dataAtual, int intervaloMinutos, int inicio, int qtd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	 Collection c = null;
	 try {
		c = componentes.buscaPorUltimaAtualizacao(dataAtual, intervaloMinutos, inicio, qtd);
		c = atualizaStatusArquivo(c);
	 } catch (ExcecaoCADObjetoInexistente e) {
	  	throw new ExcecaoObjetoInexistente();
	 } catch (ExcecaoCADFatal e1) {
	  	throw new ExcecaoErroCAD(e1);
	 } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
	 	throw new ExcecaoErroCAD(e2);
	 }	
	 return c;
	}

	/**
	 * Returns the repository's boolean answer. There is no not-found case to map, so only fatal
	 * and no-transaction errors become ExcecaoErroCAD.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD{
	 boolean bool = false;
	 try {
		bool = componentes.consulta(chave);
	  } catch (ExcecaoCADFatal e3) {
		throw new ExcecaoErroCAD(e3);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
	    throw new ExcecaoErroCAD(e4);
	  }
	 return bool;
	}

	/**
	 * Same existence-style check for the given tipo, with the same two-case mapping.
	 */
	public boolean consultaComponenteLegado(String tipo) throws ExcecaoErroCAD{
	 boolean bool = false;
	 try {
		bool = componentes.consultaComponenteLegado(tipo);
	  } catch (ExcecaoCADFatal e3) {
		throw new ExcecaoErroCAD(e3);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
	    throw new ExcecaoErroCAD(e4);
	  }
	 return bool;
	}
	
	/**
	 * Passes the IP and type pair to the repository and returns its boolean, mapping only fatal
	 * and no-transaction failures.
	 */
	public boolean consultaIPTipo(String ip, String tipo) throws ExcecaoErroCAD{
	 boolean bool = false;
	 try {
		bool = componentes.consultaIPTipo(ip, tipo);
	  } catch (ExcecaoCADFatal e3) {
		throw new ExcecaoErroCAD(e3);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
	    throw new ExcecaoErroCAD(e4);
	  }
	 return bool;	
	}
	
	/**
	 * Deletes by key; a missing record becomes ExcecaoObjetoInexistente, and the write-permission
	 * failure is wrapped along with the fatal and no-transaction cases.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  try {
		componentes.exclui(chave);
	  } catch (ExcecaoCADObjetoInexistente e2) {
	  	throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e3) {
	  	throw new ExcecaoErroCAD(e3);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
	  	throw new ExcecaoErroCAD(e4);
	  } catch(ExcecaoCADSemPermissaoDeEscrita e5){
	  	throw new ExcecaoErroCAD(e5);
	  }
	}

	/**
	 * Returns the repository's identifier string. The no-write-permission failure is wrapped here
	 * too, alongside the fatal and no-transaction cases.
	 */
	public String getIdentificador() throws ExcecaoErroCAD{
		
		try {
			return componentes.getIdentificador();
		}catch (ExcecaoCADFatal e) {
			CSIDebug.println("*********CadastroComponente -> CADFatal - Vai levantar ERROCAD");
					throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
					throw new ExcecaoErroCAD(e2);
		} catch(ExcecaoCADSemPermissaoDeEscrita e3) {
			throw new ExcecaoErroCAD(e3);
		}			
	}

	/**
	 * Exposes the repository through the IntRepositorioBackup type to subclasses and the package.
	 */
	protected IntRepositorioBackup getRepositorio(){
	 return componentes;
	}

/**
 * Dumps a configuration to CSIDebug: common fields first, then PDV or AV fields depending on its
 * runtime type, then every peripheral, with keyboard peripherals expanded down to each key's
 * operation codes. confComp and its peripheral set must be non-null.
 */
public void imprimeConfiguracao(ConfComponente confComp){
CSIDebug.println("Nome do componente:"+confComp.getNomeComponente());
CSIDebug.println("Tipo do componente:"+confComp.getTipo());

if(confComp instanceof com.fensaro.info.parametrizacoes.ConfPDV){
	CSIDebug.println("Qtde. de login:"+((ConfPDV)confComp).getQtdMaximaInteracoesLogin());
	CSIDebug.println("Usar Fundo troco:"+((ConfPDV)confComp).getUsoFundoTroco());
	CSIDebug.println("Valor Fundo troco:"+((ConfPDV)confComp).getValorFundoTroco());
}

if(confComp instanceof com.fensaro.info.parametrizacoes.ConfAV){
	CSIDebug.println("Acat. cheque habilitado:"+
		((ConfAV)confComp).getAcatamentoChequeHabilitado());

	CSIDebug.println("Leitor cheque habilitado:"+
		((ConfAV)confComp).getLeitorChequeHabilitado());

	CSIDebug.println("Impressao cheque:"+
		((ConfAV)confComp).getImpressasoChequeHabilitada());

	CSIDebug.println("Valor limite pendente liberacao:"+
		((ConfAV)confComp).getValorLimitePendenteLiberacao());

	CSIDebug.println("Valor limite venda expressa:"+
		((ConfAV)confComp).getValorLimiteVendaExpressa());
	
	CSIDebug.println("Valor min. acat. cheque:"+
		((ConfAV)confComp).getValorMinimoAcatamentoCheque());
}

// Peripherals are walked through the Enumeration from ConjuntoConfPeriferico, and the count is
// printed before the entries.
ConjuntoConfPeriferico confPeri = confComp.getConfPerifericos();
int tam = confPeri.tamanho();
java.util.Enumeration enumeration = confPeri.elementos();
CSIDebug.println("Quantidade de perifericos:"+tam);
while(enumeration.hasMoreElements()){
	ConfPeriferico confP = (ConfPeriferico)enumeration.nextElement();
	CSIDebug.println("Nome logico do periferico:"+confP.getNomeLogico());
	// getParametros is cast to String[]; a null array prints nothing for that peripheral.
	String param[] = (String[])confP.getParametros();

	if(param != null){
		for(int i = 0;i < param.length; i++){
			CSIDebug.println("Parametro:"+param[i]);
		}
	}

	// A ConfTeclado also prints its model, layout and every ConfTecla with its numeric parameters.
	if(confP instanceof ConfTeclado){
		ConfTeclado confT = (ConfTeclado) confP;
		CSIDebug.println("Codigo do modelo:"+confT.getCodigoModelo());
		CSIDebug.println("Codigo do Layout:"+confT.getLayout());
		CSIDebug.println("Teclado:"+confT.getTeclado());
		CSIDebug.println("Numero de teclas:"+confT.getConfiguracaoTeclas().tamanho());

		java.util.Enumeration enumerationTecla = confT.getConfiguracaoTeclas().elementos();
		while(enumerationTecla.hasMoreElements()){
			ConfTecla confTecla = (com.fensaro.info.parametrizacoes.ConfTecla)
												enumerationTecla.nextElement();
			CSIDebug.println("Codigo da tecla:" + confTecla.getCodigo());
			CSIDebug.println("Codigo Numerico:" + confTecla.getCodigoNumerico());
			CSIDebug.println("Finalizadora Numerico:" + confTecla.getFinalizadoraNumerico());
			CSIDebug.println("Rotulo Numerico:" + confTecla.getRotuloNumerico());

		    confTecla.getParamsAlfaNumerico();

		    // Each ParamConfTecla pairs a macro-state key with an Enumeration of Integer operation
		    // codes; null codes are skipped.
		    for(Enumeration enumerationParamNum = confTecla.getParamsNumerico();
				enumerationParamNum.hasMoreElements();){
				ParamConfTecla paramConf = (ParamConfTecla)
													enumerationParamNum.nextElement();
				CSIDebug.println("Codigo do EstadoMacroOperacao:"+
				 		 paramConf.getChaveEstadoMacro().getCodigoComposto());
			   Enumeration params = paramConf.getParams();
		   	   while(params.hasMoreElements()){
					Integer integer = (Integer)params.nextElement();
					if(integer != null){
						int codigo = integer.intValue();
						CSIDebug.println("Codigo da operacao:"+codigo);
					}
		   	   }
			}

		}
	}
}
}

	/**
	 * The status file is written only after the insert succeeds, so a duplicate key becomes
	 * ExcecaoObjetoJaExistente and no file is created. The file starts with "FECHADO" in its
	 * second entry, which is what the status step reads back for a newly added component.
	 */
	public void inclui(ConfComponente componente) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{
	 try {
		componentes.inclui(componente);
		//Cria arquivo de config do componente
		criaArquivoInfoComponente(componente.getChaveString());
	  } catch (ExcecaoCADObjetoJaExistente e1) {
		throw new ExcecaoObjetoJaExistente();
	  } catch (ExcecaoCADFatal e3) {
		throw new ExcecaoErroCAD(e3);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
	    throw new ExcecaoErroCAD(e4);
	  } catch(ExcecaoCADSemPermissaoDeEscrita e5){
	  	throw new ExcecaoErroCAD(e5);
	  }
	}
	
	public static void main(String[] args) {
	} 
	
	/**
	* Retorna o identificador do componente considerando que os
	* numeros dos componentes (AVs e PDVs) sao gerados por loja.
	*/
	public String getIdentificador(String loja) throws ExcecaoErroCAD{
		
		// The per-store number is a long turned into text by concatenation, so 42 becomes "42".
		try {
			return ( componentes.getIdentificadorPorLoja(new ChaveString(loja)) + "" );
		}catch (ExcecaoCADFatal e) {
			CSIDebug.println("*********CadastroComponente -> CADFatal - Vai levantar ERROCAD");
					throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
					throw new ExcecaoErroCAD(e2);
		} catch(ExcecaoCADSemPermissaoDeEscrita e3) {
			throw new ExcecaoErroCAD(e3);
		}			
		
		
	}

	/**
	* Retorna o identificador do componente considerando que os
	* numeros dos componentes (AVs e PDVs) sao gerados por loja.
	*/
	public long getIdentificadorPorLoja(ChaveString chaveLoja) throws ExcecaoErroCAD{
		
		// Returns the same per-store number as a long, mapping the same three failures without the
		// debug message.
		try {
			return componentes.getIdentificadorPorLoja(chaveLoja);
		}catch (ExcecaoCADFatal e) {
			
					throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
					throw new ExcecaoErroCAD(e2);
		} catch(ExcecaoCADSemPermissaoDeEscrita e3) {
			throw new ExcecaoErroCAD(e3);
		}			
		
		
	}


	/**
	 * Passes the component key and the IP to the repository's check and returns its boolean; only
	 * fatal and no-transaction failures are mapped.
	 */
	public boolean consultaPorIP(ChaveString codComponente, String ip) throws ExcecaoErroCAD{
		boolean retorno = false;
		try {
			retorno = componentes.consultaPorIp(codComponente, ip);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				throw new ExcecaoErroCAD(e2);
		}
		
		return retorno;
	}

	/**
	 * Paged lookup by name within a store. loja must be non-null because its value is logged
	 * before the call. A not-found result logs a message and becomes ExcecaoObjetoInexistente.
	 */
	public Collection buscaPorLojaNome(String valor, ChaveString loja, int inicio, int qtd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	  Collection c = null;
	  try {
	  
	  CSIDebug.println("CadastroConfComponente -> buscaPorLojaNome -> Valor#:"+valor+"#");
	  CSIDebug.println("CadastroConfComponente -> buscaPorLojaNome -> Loja:"+loja.getValor());
	  CSIDebug.println("CadastroConfComponente -> buscaPorLojaNome -> inicio:"+inicio);
	  CSIDebug.println("CadastroConfComponente -> buscaPorLojaNome -> qtd:"+qtd);
		c = componentes.buscaPorLojaNome(valor, loja, inicio, qtd);
		c = atualizaStatusArquivo(c);
	  } catch (ExcecaoCADObjetoInexistente e) {
	  	CSIDebug.println("NAO ACHOU NINGUEM!");
		throw new ExcecaoObjetoInexistente();
	  } catch (ExcecaoCADFatal e1) {
		throw new ExcecaoErroCAD(e1);
	  } catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		throw new ExcecaoErroCAD(e2);
	  }	
	  return c; 	
	}	
	
	/**
	 * Filters by store code, name and type with internationalization parameters, then applies the
	 * status step.
	 */
	public Collection buscaPorLojaNomeTipo(String codLoja, String nomeConf, String tipoConf,
									ParametrosInternacionalizacao paramsInter)
											throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Collection c = null;
		try{
			c = componentes.buscaPorLojaNomeTipo(codLoja, nomeConf, tipoConf, paramsInter);
			c = atualizaStatusArquivo(c);
		} catch (ExcecaoCADObjetoInexistente e) {
		  	throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e1) {
		  	throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		 	throw new ExcecaoErroCAD(e2);
		}
		
		return c;
					
	}

	/**
	 * Paged form; qtde and inicio are passed to the repository in the same order they arrive.
	 */
	public Collection buscaPorLojaNomeTipoPagina(String codLoja, String nomeConf, String tipoConf, int qtde, int inicio,
									ParametrosInternacionalizacao paramsInter)
											throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Collection c = null;
		try{
			c = componentes.buscaPorLojaNomeTipoPagina(codLoja, nomeConf, tipoConf, qtde, inicio, paramsInter);
			c = atualizaStatusArquivo(c);
		} catch (ExcecaoCADObjetoInexistente e) {
		  	throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e1) {
		  	throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
		 	throw new ExcecaoErroCAD(e2);
		}
		
		return c;
					
	}

	/**
	 * Fetches configurations for an array of keys. Unlike the other lookups, fatal and
	 * no-transaction repository exceptions are declared and propagate unchanged; only not-found is
	 * converted.
	 */
	public Collection buscaConfComponentesPorChaves(ChaveString[] chaveComponentes) throws ExcecaoObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{	
		  Collection col;
		  try {
		  	CSIDebug.println("CadastroConfComponente :: buscaConfComponentesPorChaves-> INICIO");
			col = componentes.buscaConfComponentesPorChaves(chaveComponentes);
			col = atualizaStatusArquivo(col);
			CSIDebug.println("CadastroConfComponente :: buscaConfComponentesPorChaves -> FIM");
		  } catch (ExcecaoCADObjetoInexistente e) {
			CSIDebug.println("CadastroConfComponente :: buscaConfComponentesPorChaves -> Excecao Objeto Inexistente");			
			throw new ExcecaoObjetoInexistente();
		  }	  
	 	return col;
	}

			
/**
 * Fills confCompAV from the stored AV record. The active flag, name, number, store code and type
 * are first taken from the record. When the record's general-group check is set, the method climbs
 * from its group while each group defers to its superior's general AV configuration, and copies
 * the AV settings from the configuration found under chaveAV at the stopping group; otherwise it
 * copies them from the record. Peripherals follow the same choice using the peripheral check and
 * flags. The passed grupo is overwritten before use.
 */
public ConfAV criaConfCompletoAV(ConfComponente compBanco, ConfAV compBancoAV, ConfAV confCompAV, GrupoComponente grupo, String tipoAV){

		confCompAV.setAtivo(compBanco.getAtivo());			
		// Each empty catch leaves that field at its previous value, and copying continues with the
		// next field.
		try {
			confCompAV.setNomeComponente(compBanco.getNomeComponente());
		} catch (ExcecaoNomeComponenteInvalido e1) {}
		try {
			confCompAV.setNumeroComponente(compBanco.getNumeroComponente());
		} catch (ExcecaoNumeroComponenteInvalido e1) {}
		confCompAV.setCodigoLoja(compBanco.getCodigoLoja());
		try {
			confCompAV.setTipo(compBanco.getTipo());
		} catch (ExcecaoTipoComponenteInvalido e1) {}
		ConfAV confAVGrupo = null;
		// Store code followed by "05", so store 12 gives "1205".
		ChaveString chaveAV = new ChaveString(compBanco.getCodigoLoja()+tipoAV);

		if(compBanco.getCheckGrupoGeral())
		{
			 grupo = compBancoAV.getGrupo();
			 // Example: for a record in group B whose superior is A, if B defers and A does not,
			 // the loop stops at A. At least one group in the chain must not defer, since the
			 // stopping group is then used for the lookup.
			 while (grupo != null){
			 		if (grupo.getUsarConfGeralAVGrupoSuperior()){
			 			grupo = grupo.getGrupoSuperior();
					}else{
						break;
					}
			 }
							
			 confAVGrupo = (ConfAV) buscaConfGrupo(grupo, chaveAV);						
			 // If the stopping group has no AV configuration, none of the AV settings are copied
			 // and they keep ConfAV's defaults.
			 if (confAVGrupo != null){
			   CSIDebug.println("CadastroConfComponente :: Pegando Configuracoes do grupo:"+grupo.getCodigo());
			   CSIDebug.println("CadastroConfComponente :: Pegando Configuracoes do grupo:"+grupo.getDescricao());
			   confCompAV.setAcatamentoChequeHabilitado(confAVGrupo.getAcatamentoChequeHabilitado());
			   confCompAV.setLeitorChequeHabilitado(confAVGrupo.getLeitorChequeHabilitado());
			   confCompAV.setImpressaoChequeHabilitada(confAVGrupo.getImpressasoChequeHabilitada());
			   confCompAV.setValorLimitePendenteLiberacao(confAVGrupo.getValorLimitePendenteLiberacao());
			   confCompAV.setValorLimiteVendaExpressa(confAVGrupo.getValorLimiteVendaExpressa());
			   confCompAV.setValorMinimoAcatamentoCheque(confAVGrupo.getValorMinimoAcatamentoCheque());
			   confCompAV.setUrlImagens(confAVGrupo.getUrlImagens());
			   confCompAV.setTamanhoPaginaRelatorios(confAVGrupo.getTamanhoPaginaRelatorios());
			   confCompAV.setCodigoDefaultVendedor(confAVGrupo.getCodigoDefaultVendedor());
			   confCompAV.setFormatacaoRelatorioPedido(confAVGrupo.getFormatacaoRelatorioPedido());
			   confCompAV.setImpressora(confAVGrupo.getImpressora());
			   confCompAV.setLeitorCartaoHabilitado(confAVGrupo.getLeitorCartaoHabilitado());				   
			   confCompAV.setLocalizacao(confAVGrupo.getLocalizacao());				   
			   confCompAV.setSessaoComponente(confAVGrupo.getSessaoComponente());				   
			   confCompAV.setConfComplementares(confAVGrupo.getConfComplementares());				   
			   try {
				confCompAV.setConfComunicacao(confAVGrupo.getConfComunicacao());
				} catch (ExcecaoConfiguracaoInvalida e) {}
				
			   try {
				confCompAV.setLoja(confAVGrupo.getLoja());
			   } catch (ExcecaoLojaInvalida e) {}
			   
				try {
				confCompAV.setMoedaPadrao(confAVGrupo.getMoedaPadrao());
				} catch (ExcecaoMoedaInvalida e) {}
				// Name, number and type from the group configuration replace the record's values
				// set at the start of the method.
				try {
				confCompAV.setNomeComponente(confAVGrupo.getNomeComponente());
				} catch (ExcecaoNomeComponenteInvalido e1) {}
				try {
				confCompAV.setNumeroComponente(confAVGrupo.getNumeroComponente());
				} catch (ExcecaoNumeroComponenteInvalido e1) {}				
				
				confCompAV.setParametroInternacionalizacao(confAVGrupo.getParametroInternacionalizacao());
				
				try {
				confCompAV.setTipo(confAVGrupo.getTipo());
				} catch (ExcecaoTipoComponenteInvalido e1) {}
			 }								 
		 }
		 else{
			// Without the general-group check, the same list of settings is copied from the stored
			// record itself.
			CSIDebug.println("CadastroConfComponente :: Pegando configuracao do BANCO");
			
			confCompAV.setAcatamentoChequeHabilitado(compBancoAV.getAcatamentoChequeHabilitado());
			confCompAV.setLeitorChequeHabilitado(compBancoAV.getLeitorChequeHabilitado());
			confCompAV.setImpressaoChequeHabilitada(compBancoAV.getImpressasoChequeHabilitada());
			confCompAV.setValorLimitePendenteLiberacao(compBancoAV.getValorLimitePendenteLiberacao());
			confCompAV.setValorLimiteVendaExpressa(compBancoAV.getValorLimiteVendaExpressa());
			confCompAV.setValorMinimoAcatamentoCheque(compBancoAV.getValorMinimoAcatamentoCheque());
			confCompAV.setUrlImagens(compBancoAV.getUrlImagens());
			confCompAV.setTamanhoPaginaRelatorios(compBancoAV.getTamanhoPaginaRelatorios());
			confCompAV.setCodigoDefaultVendedor(compBancoAV.getCodigoDefaultVendedor());
			confCompAV.setFormatacaoRelatorioPedido(compBancoAV.getFormatacaoRelatorioPedido());
			confCompAV.setImpressora(compBancoAV.getImpressora());				   
			confCompAV.setLeitorCartaoHabilitado(compBancoAV.getLeitorCartaoHabilitado());				   
			confCompAV.setLocalizacao(compBancoAV.getLocalizacao());				   
			confCompAV.setSessaoComponente(compBancoAV.getSessaoComponente());				   
			confCompAV.setConfComplementares(compBancoAV.getConfComplementares());				   
			
			
			try {
				confCompAV.setConfComunicacao(compBancoAV.getConfComunicacao());
			} catch (ExcecaoConfiguracaoInvalida e) {}
			
			try {
				confCompAV.setLoja(compBancoAV.getLoja());
			} catch (ExcecaoLojaInvalida e) {}
				
			try {
				confCompAV.setMoedaPadrao(compBancoAV.getMoedaPadrao());
			} catch (ExcecaoMoedaInvalida e) {}
			
			try {
				confCompAV.setNomeComponente(compBancoAV.getNomeComponente());
			} catch (ExcecaoNomeComponenteInvalido e1) {}
			
			try {
				confCompAV.setNumeroComponente(compBancoAV.getNumeroComponente());
			} catch (ExcecaoNumeroComponenteInvalido e1) {}				
			
			confCompAV.setParametroInternacionalizacao(compBancoAV.getParametroInternacionalizacao());				
			
			try {
				confCompAV.setTipo(compBancoAV.getTipo());
			} catch (ExcecaoTipoComponenteInvalido e1) {}
			
		 }		
			
			
			
		 // Same climb as above, but driven by the peripheral flag of each group.
		 if(compBanco.getCheckGrupoPerifericos())
		 {
			grupo = compBancoAV.getGrupo();
			ConfAV confPerifericoAVGrupo = null;
			while (grupo != null){
			 	if (grupo.getUsarConfPerifericoAVGrupoSuperior()){
			 		grupo = grupo.getGrupoSuperior();
				}else{
					break;
				}
			}
			confPerifericoAVGrupo = (ConfAV) buscaConfGrupo(grupo, chaveAV);						
			// Group peripherals are used only when the group configuration exists and has at least
			// one entry; otherwise confCompAV keeps its default peripherals, and the record's own
			// are not used in this branch.
			if (confPerifericoAVGrupo != null && confPerifericoAVGrupo.getConfPerifericos().tamanho()>0){
				confPerifericoAVGrupo.shallowTouch();
				CSIDebug.println("Configuracoes de perifericos do grupo (AV):"+grupo.getCodigo());
				CSIDebug.println("Configuracoes de perifericos do grupo (AV):"+grupo.getDescricao());
				try {
					confCompAV.setConfPerifericos(confPerifericoAVGrupo.getConfPerifericos().elementos());
				} catch (ExcecaoObjetoInvalido e) {}
			}
			}else{
				// Without the peripheral check, the record's own peripherals are copied through
				// their Enumeration.
				try {
				confCompAV.setConfPerifericos(compBancoAV.getConfPerifericos().elementos());
				} catch (ExcecaoObjetoInvalido e) {}
		 }
		return confCompAV;	
	}

/**
 * PDV counterpart of criaConfCompletoAV. It first climbs to the root group, the one with no
 * superior, and from that root's PDV configuration takes the store, default currency,
 * communication settings, store code and outrasMoedas regardless of the check flags. The general
 * and peripheral branches then mirror the AV method, using the PDV-specific flags.
 */
public ConfPDV criaConfCompletoPDV(ConfComponente compBanco, ConfPDV compBancoPDV, ConfPDV confCompPDV, GrupoComponente grupo, String tipoPDV){
	
		confCompPDV.setAtivo(compBanco.getAtivo());
		
		try {
			confCompPDV.setNomeComponente(compBanco.getNomeComponente());
		} catch (ExcecaoNomeComponenteInvalido e1) {}
		
		try {
			confCompPDV.setNumeroComponente(compBanco.getNumeroComponente());
		} catch (ExcecaoNumeroComponenteInvalido e1) {}
		
		try {
			confCompPDV.setTipo(compBanco.getTipo());
		} catch (ExcecaoTipoComponenteInvalido e1) {}
		
		// The loop ends at the group whose getGrupoSuperior is null; for example, a chain C, B, A
		// stops at A.
		grupo = compBanco.getGrupo();
	    
		while (grupo.getGrupoSuperior() != null){
			grupo = grupo.getGrupoSuperior();
		}
		ConfPDV confPDVGrupo = null;
		ChaveString chavePDV = new ChaveString(compBanco.getCodigoLoja()+tipoPDV);
	    // The root group must hold a configuration under chavePDV, since the following lines read
	    // it without a null check.
	    confPDVGrupo = (ConfPDV) buscaConfGrupo(grupo, chavePDV);	
	   
		  try {
				confCompPDV.setLoja(confPDVGrupo.getLoja());
			} catch (ExcecaoLojaInvalida e) {}
			
		    try {
				confCompPDV.setMoedaPadrao(confPDVGrupo.getMoedaPadrao());
			} catch (ExcecaoMoedaInvalida e) {}
			
		    try {
				confCompPDV.setConfComunicacao(confPDVGrupo.getConfComunicacao());
			} catch (ExcecaoConfiguracaoInvalida e) {}
					
		 	confCompPDV.setCodigoLoja(confPDVGrupo.getCodigoLoja());
		 	
		 	try {
				// The record's group goes through ObjetoClonavel.clone before being set; on
				// ExcecaoGrupoComponenteInvalido the stack trace is printed and the group is left
				// unset.
				confCompPDV.setGrupo((GrupoComponente) ObjetoClonavel.clone(compBancoPDV.getGrupo()));
			} catch (ExcecaoGrupoComponenteInvalido e1) {
				System.out.println("***************************");
				e1.printStackTrace();
				System.out.println("***************************");
			}
			
			// This is a plain reference assignment, so both objects refer to the same outrasMoedas
			// value.
			confCompPDV.outrasMoedas = confPDVGrupo.outrasMoedas;
			
		if(compBanco.getCheckGrupoGeral())
		{
		   
		   // Restarts from the record's own group, not the root reached above, and climbs while
		   // each group defers to its superior's general PDV configuration.
		   grupo = compBancoPDV.getGrupo();
		   
		   while (grupo != null){
			 	if (grupo.getUsarConfGeralPDVGrupoSuperior()){
			 		grupo = grupo.getGrupoSuperior();
				}else{
					break;
				}
		   }
		   
		   // The lookup replaces confPDVGrupo, so the root configuration is no longer referenced
		   // after this point.
		   confPDVGrupo = (ConfPDV) buscaConfGrupo(grupo, chavePDV);
		   
		   // If no configuration exists at the stopping group, the PDV settings below keep
		   // ConfPDV's defaults.
		   if (confPDVGrupo != null){
			 
			    try {
					confCompPDV.setUsoFundoTroco(confPDVGrupo.getUsoFundoTroco());
				} catch (ExcecaoStringInvalido e1) {}
				
			    try {
					confCompPDV.setValorFundoTroco(confPDVGrupo.getValorFundoTroco());
				} catch (ExcecaoValorInvalido e1) {}
					
				confCompPDV.setQtdMaximaInteracoesLogin(confPDVGrupo.getQtdMaximaInteracoesLogin());
				
				try {
						confCompPDV.setDescontoCupomMax(confPDVGrupo.getDescontoCupomMax());
					} catch (ExcecaoValorInvalido e2) {}
				confCompPDV.setGravaLog(confPDVGrupo.getGravaLog());
				try {
						confCompPDV.setQtdMaxDiasBackupLocal(confPDVGrupo.getQtdMaxDiasBackupLocal());
					} catch (ExcecaoValorInvalido e3) {}
														
		   		try {
						confCompPDV.setQuantidadeMax(confPDVGrupo.getQuantidadeMax());
					} catch (ExcecaoValorInvalido e4) {}
					
				try {
						confCompPDV.setTempoDescansoTela(confPDVGrupo.getTempoDescansoTela());
					} catch (ExcecaoValorInvalido e5) {}						

				try {
						confCompPDV.setTipoDadoEtiqueta(confPDVGrupo.getTipoDadoEtiqueta());
					} catch (ExcecaoConstanteInvalida e6){}
				
				try {
						confCompPDV.setValorItemMax(confPDVGrupo.getValorItemMax());
					} catch (ExcecaoValorInvalido e7) {}						
				
				}
		}else{
				// Without the general-group check, every PDV setting comes from the stored record,
				// each setter failure being skipped as in the group branch.
				CSIDebug.println("\n\n==============criaConfCompletoPDV -> 10");
				try {
					confCompPDV.setUsoFundoTroco(compBancoPDV.getUsoFundoTroco());
				} catch (ExcecaoStringInvalido e1) {}
				
			    try {
					confCompPDV.setValorFundoTroco(compBancoPDV.getValorFundoTroco());
				} catch (ExcecaoValorInvalido e1) {}
					
				confCompPDV.setQtdMaximaInteracoesLogin(compBancoPDV.getQtdMaximaInteracoesLogin());
				
				try {
						confCompPDV.setDescontoCupomMax(compBancoPDV.getDescontoCupomMax());
					} catch (ExcecaoValorInvalido e2) {}
				confCompPDV.setGravaLog(compBancoPDV.getGravaLog());
				try {
						confCompPDV.setQtdMaxDiasBackupLocal(compBancoPDV.getQtdMaxDiasBackupLocal());
					} catch (ExcecaoValorInvalido e3) {}
														
		   		try {
						confCompPDV.setQuantidadeMax(compBancoPDV.getQuantidadeMax());
					} catch (ExcecaoValorInvalido e4) {}
					
				try {
						confCompPDV.setTempoDescansoTela(compBancoPDV.getTempoDescansoTela());
					} catch (ExcecaoValorInvalido e5) {}						

				try {
						confCompPDV.setTipoDadoEtiqueta(compBancoPDV.getTipoDadoEtiqueta());
					} catch (ExcecaoConstanteInvalida e6){}
				
				try {
						confCompPDV.setValorItemMax(compBancoPDV.getValorItemMax());
					} catch (ExcecaoValorInvalido e7) {}	
						
		}
		
		// Peripheral choice follows the same rule as in criaConfCompletoAV, using the PDV
		// peripheral flag.
		if(compBanco.getCheckGrupoPerifericos())
		{
			   grupo = compBancoPDV.getGrupo();
			   
			   ConfPDV confPerifericoPDVGrupo = null;
				
				while (grupo != null){
				 	if (grupo.getUsarConfPerifericoPDVGrupoSuperior()){
				 		grupo = grupo.getGrupoSuperior();
					}else{
						break;
					}
				}
				confPerifericoPDVGrupo = (ConfPDV) buscaConfGrupo(grupo, chavePDV);
				// Group peripherals are taken only from an existing group configuration with at
				// least one entry; otherwise the defaults of the new ConfPDV remain.
				if (confPerifericoPDVGrupo != null && confPerifericoPDVGrupo.getConfPerifericos().tamanho()>0){
					confPerifericoPDVGrupo.shallowTouch();
					try {
						confCompPDV.setConfPerifericos(confPerifericoPDVGrupo.getConfPerifericos().elementos());
					} catch (ExcecaoObjetoInvalido e) {}
				}
				
		}else{
				try {
				confCompPDV.setConfPerifericos(compBancoPDV.getConfPerifericos().elementos());
				} catch (ExcecaoObjetoInvalido e) {}
		}
		return confCompPDV;
	}	

/**
 * Performs the same rebuild and root-group step as buscaConfComponenteIP, but the key is the store
 * code joined to the component number, so "12" and "3" give "123".
 */
public ConfComponente buscaConfComponenteLojaNumero(String codLoja , String numeroComponente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> INICIOl");
		ConfComponente compBanco = null, confComp = null;
		String tipoPDV = "01", tipoAV = "05", tipoGrupo = "GRUPO", tipoSP = "00";
		try {
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> antes de chamar a busca do dal. Buscando Chave=(0005" + numeroComponente + ")");
			compBanco = componentes.busca(new ChaveString(codLoja + numeroComponente));
			CSIDebug.println("CadastroConfComponente :: buscaConfComponente -> depois de chamar a busca do dal, valor do componente:"+
							 compBanco);
					
			if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfPDV){ 
				CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Entrou no ConfPDV");
				ConfPDV compBancoPDV = (ConfPDV) compBanco;  
				ConfPDV confCompPDV = new ConfPDV();
				GrupoComponente grupo = null;
				ConfPDV confPDVRetorno = criaConfCompletoPDV(compBanco, compBancoPDV, confCompPDV, grupo, tipoPDV);
				confComp = confPDVRetorno;
			}
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 1");
			if(compBanco instanceof com.fensaro.info.parametrizacoes.ConfAV){ 
				CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Entrou no ConfAV");
				ConfAV compBancoAV = (ConfAV) compBanco;
				ConfAV confCompAV = new ConfAV();
				GrupoComponente grupo = null;
				CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> criaConfCompletoAV");
				ConfAV confAVRetorno = criaConfCompletoAV(compBanco, compBancoAV, confCompAV, grupo, tipoAV);
				confComp = confAVRetorno;
			}
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 2");
			

			GrupoComponente grupoLoja = compBanco.getGrupo();
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 3 = "+grupoLoja);
			
			// An ancestor with code 0 must exist, as in buscaConfComponenteIP.
			while (grupoLoja.getCodigo()!=0){
				grupoLoja = grupoLoja.getGrupoSuperior();
			}
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 4");
			// Store code plus "00"; the result of the group lookup below does not affect the
			// returned object.
			ChaveString chaveSP = new ChaveString(compBanco.getCodigoLoja()+tipoSP);
			buscaConfGrupo(grupoLoja, chaveSP);
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 5");
			
			CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> Ponto 6");
		} catch (ExcecaoCADObjetoInexistente e1) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e2) {
			throw new ExcecaoErroCAD(e2);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e3) {
			throw new ExcecaoErroCAD(e3);
		}	
		
		confComp = this.atualizaStatusArquivo(confComp);
		
		CSIDebug.println("CadastroConfComponente :: buscaConfComponenteLojaNumero -> FIM "+confComp);
		return confComp;	
	}

	/**
	 * Sets the state description from the entry at index 1 read for "componente" + key + ".txt";
	 * for a file written by criaArquivoInfoComponente, that entry is "FECHADO". Any exception,
	 * including one from a null argument, returns the argument as it came in. The same object is
	 * changed and returned.
	 */
	private com.fensaro.info.parametrizacoes.ConfComponente atualizaStatusArquivo(com.fensaro.info.parametrizacoes.ConfComponente confParam){
		String statusComponente = "";
		ConfComponente conf = null;
		try{
			conf = confParam;
			statusComponente = (String)ControladorNumeroLoteSC.recuperaInfoGenericaArquivo("componente" + conf.getChaveString() + ".txt").elementAt(1);
			CSIDebug.println("CadastroConfComponentes::atualizaStatusArquivo::Chave componente - "+confParam.getChaveString());
			// A null status or current state throws inside the try, so the argument comes back
			// without a new description.
			Status status = conf.getStatus();
			status.getEstadoAtual().setDescricao(statusComponente);
			conf.setStatus(status);				
		} catch (Exception e){
			conf = confParam;
		}
		
		return conf;
	}		
	
/**
 * Builds a new Vector holding the same objects in iteration order, each with its description set
 * from its file. The first element that fails makes the method return the original collection,
 * although the elements already handled keep their new description. col must be non-null because
 * iterator() runs before the try; an empty collection gives an empty Vector.
 */
private Collection atualizaStatusArquivo(Collection col){
		Iterator it = col.iterator();
		Collection resposta = new Vector();
		String statusComponente = "";
		CSIDebug.println("CadastroConfComponentes::atualizaStatusArquivo::Tamanho de vetores de componentes antes - "+resposta.size()+"!");
		CSIDebug.println("CadastroConfComponentes::atualizaStatusArquivo::Tamanho de vetores de componentes antes - "+col.size()+"!");
		
		while(it.hasNext()){
		try{
			ConfComponente conf = (ConfComponente)it.next();
			
			statusComponente = (String)ControladorNumeroLoteSC.recuperaInfoGenericaArquivo(
											"componente" + conf.getChaveString() + ".txt").
											elementAt(1);
			CSIDebug.println("CadastroConfComponentes::atualizaStatusArquivo::Status componente - "+conf.getChaveString()+"!");
			
			Status status = conf.getStatus();
			
			
			status.getEstadoAtual().setDescricao(statusComponente);
			conf.setStatus(status);				
			resposta.add(conf);
		} catch (Exception e){
			return col;
		}
} 
		CSIDebug.println("CadastroConfComponentes::atualizaStatusArquivo::Tamanho de vetores de componentes depois - "+resposta.size()+"!");
		
		return resposta;
}
	
	
	/**
	 * Writes the initial three-entry status file for a component key: "0", "FECHADO" and a blank
	 * third entry. Entry 1 is the one atualizaStatusArquivo reads.
	 */
	public void criaArquivoInfoComponente(String chave){
		CSIDebug.println("CadastroConfComponentes :: criaArquivoInfoComponente() -> incluiInfoGenericaArquivo");
		
		ControladorNumeroLoteSC.incluiInfoGenericaArquivo(
									"componente" + chave + ".txt",
									new String[]{"0", "FECHADO", ""});
	}			

}
