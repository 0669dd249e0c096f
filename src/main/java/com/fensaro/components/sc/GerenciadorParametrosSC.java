package com.fensaro.components.sc;

import com.fensaro.components.sc.basicServices.SCConcentradoresCadastros;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Classe que efetua a recuperacao e configuração dos
 * parametros a serem utilizados pelo SC.
 */
class GerenciadorParametrosSC implements IntConstantesParametrosSC { 

	/**
	 * Recupera, a partir de variaveis de ambientes,
	 * e tambem a partir da base de dados, os parametros
	 * que serao utilizados pelo SC.
	 * 
	 * @return objeto com os parametros a serem usados pelo SC no mesmo host.
	 */
	static ParametrosSC getParametrosSC() throws Exception{

		ParametrosSC paramsSC = null;
		ConjuntoLoja conjLoja = new ConjuntoLoja();
		Loja loja = null;
		/*
		* Recupera dados dos parâmetros 
		*/	
		try {
			Servico servicoSC = new Servico(new Host(ConfigSC.getConstante(IP_SC).getDescricao()),ConfigSC.getConstante(PORTA_SC).getDescricao());
			Servico servicoEP = new Servico(new Host(ConfigSC.getConstante(IP_EP).getDescricao()),ConfigSC.getConstante(PORTA_EP).getDescricao());
			Servico servicoFtp = new Servico(new Host(ConfigSC.getConstante(IP_FTP).getDescricao()),ConfigSC.getConstante(PORTA_FTP).getDescricao());
			// Numeric and boolean values are parsed without defaults; a non-numeric entry throws
			// NumberFormatException and aborts the whole load, while Boolean.valueOf turns any
			// text other than "true" (any case) into false.
			int timeoutServer = Integer.parseInt(ConfigSC.getConstante(TIMEOUT_SERVER).getDescricao());
			int portaComponentes = Integer.parseInt(ConfigSC.getConstante(PORTA_COMPONENTES).getDescricao());
			int portaEP = Integer.parseInt(ConfigSC.getConstante(PORTA_EP_COM).getDescricao());
			String dirBaseComponentes = ConfigSC.getConstante(DIR_BASE_COMPONENTE).getDescricao();
			String dirLoteComponentes = ConfigSC.getConstante(DIR_LOTE_COMPONENTE).getDescricao();
			//Diretorios utilizados no download de arquivos via ftp 
			String dirBaseComponentesFtp = ConfigSC.getConstante(DIR_BASE_COMPONENTE_FTP).getDescricao();
			String dirLoteComponentesFtp = ConfigSC.getConstante(DIR_LOTE_COMPONENTE_FTP).getDescricao();
			String dirBackupBase = ConfigSC.getConstante(DIR_BACKUP_BASE).getDescricao();

			String dirLoteSC = ConfigSC.getConstante(DIR_LOTE_SC).getDescricao();
			String codLojas = ConfigSC.getConstante(COD_LOJA_ASSOCIADA).getDescricao();
		
			// COD_LOJA_ASSOCIADA holds store codes separated by ';', for example "10;20" gives two
			// stores. Each code is looked up in the database, falling back to configuration
			// values.
			StringTokenizer strCodLojas = new StringTokenizer(codLojas,";");
			while (strCodLojas.hasMoreTokens()){			
				loja = recuperaLojaBD(strCodLojas.nextToken());
				conjLoja.inclui(loja);
			}
		
			String usuarioFtp = ConfigSC.getConstante(USUARIO_FTP).getDescricao();
			String senhaFtp = ConfigSC.getConstante(SENHA_FTP).getDescricao();
			// Uses the last store read from the list. If the list has no tokens, loja is still
			// null and this line throws NullPointerException.
			Data dataMovtoSC = loja.getDataMovto();
			int numEntradasCargaBase = Integer.parseInt(ConfigSC.getConstante(NUM_ENTRADAS_CARGA_BASE).getDescricao());
			int diasLimpeza = Integer.parseInt(ConfigSC.getConstante(DIAS_LIMPEZA_ARQUIVOS).getDescricao());
			boolean liberaBaseAuto = Boolean.valueOf(ConfigSC.getConstante(LIBERA_BASE_AUTO).getDescricao()).booleanValue();
			boolean zipUnico = Boolean.valueOf(ConfigSC.getConstante(IND_ZIP_UNICO).getDescricao()).booleanValue();
			boolean realizaBackupBases = Boolean.valueOf(ConfigSC.getConstante(IND_REALIZA_BACKUP_BASES).getDescricao()).booleanValue();
		
			String dirBaseEpSpFtp = ConfigSC.getConstante(DIR_BASE_EPSP_FTP).getDescricao();
			String dirBase = ConfigSC.getConstante(DIR_BASE).getDescricao();
			String dirBaseTemp = ConfigSC.getConstante(DIR_BASE_EPSP_TMP).getDescricao();
			
			paramsSC = new ParametrosSC(servicoSC, servicoEP, servicoFtp, timeoutServer, portaComponentes, portaEP, dirBaseComponentes, dirLoteComponentes, dirLoteSC, conjLoja, dataMovtoSC, usuarioFtp, senhaFtp, numEntradasCargaBase, dirBackupBase, dirBaseComponentesFtp, dirLoteComponentesFtp, diasLimpeza, liberaBaseAuto,
			zipUnico , realizaBackupBases ,dirBaseEpSpFtp, dirBase, dirBaseTemp );
		} catch (Exception e){ throw e; }		
	   
		SCConcentradoresCadastros scConcCad = SCConcentradoresCadastros.getMyInstance();
		try {	
			// One transaction covers every store's component lookup; any failure rolls it back and
			// is rethrown.
			scConcCad.getConcCadComponente().getCadastroBancoConfComponente().beginTransaction(6);	

			/*
			* Recupera dados dos componentes 
			*/
			Enumeration enumeration = conjLoja.elementos();
			while (enumeration.hasMoreElements()){
				try{
					Collection listaComp = scConcCad.getConcCadComponente().getCadastroComponentes().buscaPorLoja((ChaveString) ((Loja) enumeration.nextElement()).getChave());	
					Iterator itComps = listaComp.iterator();
					while (itComps.hasNext()){
						paramsSC.incluiConfComponente((ConfComponente)itComps.next());
					}
				} catch (ExcecaoObjetoInexistente e){}
			}
		
			scConcCad.getConcCadComponente().getCadastroBancoConfComponente().commitTransaction();	
		}catch(Exception e){
			scConcCad.getConcCadComponente().getCadastroBancoConfComponente().rollbackTransaction();
			throw e; 	  
		}	
		return paramsSC;
	}

	/**
	 * Recupera dados da loja do SC a partir da base de dados.
	 * Caso nao consiga recuperar, recupera a partir de variavel
	 * de ambiente.
	 * 
	 * @param codigoLoja Codigo da Loja
	 * @return objeto com os dados recuperados da loja
	 */
	private static Loja recuperaLojaBD(String codigoLoja) throws Exception{      
		//Recuperando parametros do SC
		SCConcentradoresCadastros scConcCad = SCConcentradoresCadastros.getMyInstance();
		try {
			scConcCad.getConcCadComponente().getCadastroBancoLojas().beginTransaction(6);
			Loja loja = scConcCad.getConcCadComponente().getCadastroLoja().busca(new ChaveString(codigoLoja));
			scConcCad.getConcCadComponente().getCadastroBancoLojas().commitTransaction();	
			// A store found without a movement date gets a new Data, so callers never receive a
			// null date from this path.
			if (loja.getDataMovto() == null){
				loja.setDataMovto(new Data());
			}
			return loja;
		}catch(Exception e){
			scConcCad.getConcCadComponente().getCadastroBancoLojas().rollbackTransaction();
		}	

		return recuperaLojaProperties(codigoLoja);
	}

	/**
	 * Recupera dados da loja do SC a partir de variavel de ambiente.
	 * 
	 * @param codigoLoja Codigo da Loja
	 * @return objeto com os dados recuperados da loja
	 */
	private static Loja recuperaLojaProperties(String codigoLoja) throws Exception{
	
		// Every store code built here shares the same CGC, names, IP and port from configuration,
		// so only the code tells stores apart.
		Loja loja = new Loja (codigoLoja,
		new CGC(
		ConfigSC.getConstante(VALOR_CGC_LOJA).getDescricao(),
		ConfigSC.getConstante(DIGITO_CGC_LOJA).getDescricao()),
		ConfigSC.getConstante(NOME_LOJA).getDescricao(),
		ConfigSC.getConstante(NOME_FANTASIA_LOJA).getDescricao(),
		ConfigSC.getConstante(IP_SC).getDescricao(),
		Integer.parseInt(ConfigSC.getConstante(PORTA_SC).getDescricao()));
		loja.setDataMovto(new Data());
		loja.setDataUltimaAlteracao(new Data());
		loja.setDataInicioValidade(new Data());
		return loja;
	}
}
