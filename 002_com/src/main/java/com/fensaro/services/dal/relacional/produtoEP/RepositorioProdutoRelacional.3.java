/*
 * Adds a product to a relational database through stored-procedure calls built from named
 * statement templates, then maintains the product's child tables. inclui gets a connection,
 * validates the DTO with validaProduto, runs the product insert, and only when its return code is
 * blank passes the product code and the DTO's vectors to helpers for tax categories, store data,
 * multiple packagings, delivery types and assemblers, all on the same connection. Each helper
 * walks a vector of options whose operation type picks a template, and sends non-blank return
 * codes from output parameters to trataExcecaoInclusao. SQL errors go to the shared SQL error
 * handler, and statements are closed in finally blocks.
 */
package com.fensaro.services.dal.relacional.produtoEP;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoOpcaoVetorMultiplaEmbalagem;
import com.fensaro.info.produtos.DadosEmbalagemQuantidade;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioProduto, IntMapeadorResultSetObjeto, IntMapeadorResultSetDadosGerais, IntMapeadorResultSetRegistro {
	
	/** Mapeamento de nomes de FKs-Cod.Erro a serem gerados Exceções de Objeto Já Existente. */
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable();
	/**
	 * 
	 * Inclui um produto em um banco de dados relacional.
	 *
	 * @param dadoProd DadosProdutoEP
	 */
	public void inclui(DadosProdutoEP dadoProd) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		/* definindo obj para manter a conexão a ser utilizada em todos os procedimentos a serem
		 *   realizados.
		 */
		Connection con = null;

		/**
		 * DTO de produto valido
		 */
		DadosProdutoEP dadoProdVal;
		CallableStatement csInc;
		csInc = null;

		if (dadoProd != null) {
			/* obtendo conexão relacional para realização destas operações */
			try {
				// Any failure while getting the connection is wrapped in ExcecaoErroCAD before
				// validation or any database write takes place.
				con = this.getAcopladorAPIRel().getMyConnection(
					7,
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			} catch (Exception e) {
				// gera uma excecao conhecida
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Erro ao obter conexão JDBC", e));
			}
			/* invocando método interno para validar a requisição como um todo (pois há campos obrigatórios, compostos, etc):
			 * se uma excecao for levantada, ela deve ser propagada ao Servidor Quem Chamou...
			 * (pode ser ExcecaoDadoInvalido ou ExcecaoErroCAD, por exemplo)
			 */
			dadoProdVal = this.validaProduto(dadoProd, true, con);

			/*** COMEÇA AQUI A INTERAÇÃO COM BANCO DE DADOS oO! ***/
			String codRet = "";
			String msgRet = "";
			int codErro = 0;

			/* obtendo Statement padrão específico para invocar a operação de Inclusão... */
			try {
				// The insert call exposes its result in output positions 38 to 40: return code,
				// message and error code. A non-blank return code goes to trataExcecaoInclusao,
				// and the child tables are then never touched.
				csInc = preparaStmtProduto(dadoProdVal, "TEMP_INC_PROD", true, con);
				csInc.execute();
				codRet = csInc.getString(38);
				msgRet = csInc.getString(39);
				codErro = csInc.getInt(40);
				if (!codRet.trim().equals("")) {
					/* analise do código para levantamento de exceção apropriada */
					this.trataExcecaoInclusao(codErro, codRet, msgRet);
				} else {

					// The key comes from the validated DTO, while the vectors passed to the
					// helpers below are read from the caller's original dadoProd.
					String codProd = dadoProdVal.getNscu().getValor().getCodigo();
					try {
						// The helpers run in this fixed order on the shared connection. A
						// duplicate reported by any of them becomes ExcecaoErroCAD, so callers get
						// ExcecaoObjetoJaExistente from inclui only for the product call itself.
						mantemCategoriasFiscais(codProd, dadoProd.getCategoriasFiscais(), con);
						mantemProdutoLoja(codProd, dadoProd.getConjuntoInfProdDepLoja(), con);
						mantemMultiplaEmbalagem(codProd, dadoProd.getMultiplasEmbalagens(), con);
						mantemTipoEntrega(codProd, dadoProd.getTiposEntrega(), con);
						mantemMontadoras(codProd,dadoProd.getMontadoras(),con);

					} catch (ExcecaoObjetoJaExistente e) {
						throw new ExcecaoErroCAD(e);
					}

				}
			} catch (ExcecaoErroCAD e) {
				throw (e);
			} catch (SQLException e) {
				// The SQLException is logged and handed to the error handler with the name-to-code
				// map. If the handler returns without throwing, inclui returns normally.
				e.printStackTrace();
				String msgLog = "RepositorioProdutoRelacional::inclui() - ";
				CSIDebug.println(msgLog + "e.getErrorCode(): " + e.getErrorCode());
				CSIDebug.println(msgLog + "e.getMessage(): " + e.getMessage());
				this.getTratadorErrosSql().
					levantaExcecaoEmInclusao("", e, mapNomesFksIncl_CodErro);
			} finally {
				// Runs on every path, including when preparation failed and csInc is still null.
				this.closeStatement(csInc);			
			}
		} else {
			// A null DTO is rejected before any connection is requested.
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Null value for dadoProd"));
		}
	}

   /**
	* Responsavel pela manutencacao da tabela de relacionamento entre produto e as categorias de impostos do produto
	* @param codProduto
	* @param listaCats
	* @param con
	* @throws ExcecaoErroCAD
	* @throws ExcecaoObjetoJaExistente
	*/
	private void mantemCategoriasFiscais(String codProduto, DadoVetor listaCats, Connection con)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		// A missing vector or a vector with no contents means there is nothing to maintain, so the
		// method returns without touching the database.
		if ((listaCats == null) || (listaCats.getValor() == null)) {
			return;
		}
		String codRet;
		String msgRet;
		int codErro;
		int i;

		String templateInc, templateDel;

		CallableStatement cs1, cs2;
		DadoOpcaoVetor opcao;
		String codCat;

		codRet = msgRet = "";
		codErro = 0;

		// Collects every CallableStatement prepared in the loop so the finally block can close
		// them, even when an item fails partway through.
		Vector comandos = new Vector();
		try {
			Vector listaVec = listaCats.getValor();
			templateInc = templateDel = null;
			try {
				// Both templates are looked up once, before the loop. A missing template becomes
				// ExcecaoErroCAD before any item is processed.
				templateInc =
					GerenciadorTemplateStatement.getTemplate("TEMP_INC_PROD_CAT_FISC");
				templateDel =
					GerenciadorTemplateStatement.getTemplate("TEMP_EXC_PROD_CAT_FISC");
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(e);
			}
			for (i = 0; i < listaVec.size(); i++) {
				cs1 = cs2 = null;
				opcao = (DadoOpcaoVetor) listaVec.elementAt(i);
				codCat = opcao.getCodigo();
				// "inclusao" runs only the insert, "exclusao" only the delete, and "alteracao"
				// runs the delete (cs1) and then the insert (cs2) for the same pair, replacing the
				// link. Any other value prepares nothing, and the item is skipped. Example: an
				// "alteracao" option for category C runs TEMP_EXC_PROD_CAT_FISC and then
				// TEMP_INC_PROD_CAT_FISC with the product code and C.
				if (opcao.getTipoOperacao().equals("inclusao")) {
					cs1 = con.prepareCall(templateInc);
					comandos.addElement(cs1);
				} else if (opcao.getTipoOperacao().equals("alteracao")) {
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
					cs2 = con.prepareCall(templateInc);
					comandos.addElement(cs2);
				} else if (opcao.getTipoOperacao().equals("exclusao")) {
					cs1 = con.prepareCall(templateDel);
					comandos.addElement(cs1);
				}
				if (cs1 != null) {
					//Seta o produto/categoria de inclusao / exlusao
					preencheCallCatFisc(cs1, codProduto, codCat);
					cs1.execute();
					// After execution, positions 3 to 5 hold the return code, message and error
					// code. These are read for the delete and the insert alike.
					codRet = cs1.getString(3);
					msgRet = cs1.getString(4);
					codErro = cs1.getInt(5);
					if (!codRet.trim().equals(""))
						trataExcecaoInclusao(codErro, codRet, msgRet);
				}

				if (cs2 != null) {
					// Seta o produto/categoria de inclusao
					preencheCallCatFisc(cs2, codProduto, codCat);
					cs2.execute();
					codRet = cs2.getString(3);
					msgRet = cs2.getString(4);
					codErro = cs2.getInt(5);
					if (!codRet.trim().equals(""))
						trataExcecaoInclusao(codErro, codRet, msgRet);
				}
			}
		} catch (SQLException e) {
			// Unlike the other helpers, every SQL error here is wrapped in ExcecaoErroCAD and is
			// not sent to the SQL error handler.
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));

		}finally{
			// Close errors are swallowed so one failing close cannot stop the remaining statements
			// from being closed.
			for(int k = 0; k<comandos.size(); k++){
				try{
				((CallableStatement)comandos.elementAt(k)).close();
				}catch(Exception e){}
			}
		}
	}
	/**
	 * Metodo responsavel pela manutencao das multiplas embalagens do produto
	 */

   private void mantemMultiplaEmbalagem(String codProduto, DadoVetor listaProdMultEmbl,
   	Connection con) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
  	ExcecaoObjetoJaExistente {

       CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::INICIO, codProduto: " + codProduto);

	   // A missing vector or a vector with no contents leaves the packagings unchanged.
	   if ((listaProdMultEmbl == null) ||
			(listaProdMultEmbl.getValor() == null)) {
			return;
	   }

	   Vector comandos = new Vector();
	   String codTemplate  = null;
	   String templateDel  = null;
	   String comando      = null;
	   String operacaoDadoVec = null;
	   String codAut       = null;
	   ResultSet rsConsMultEmbalag = null;
	   boolean existMultEmbal      = false;
	   PreparedStatement pstmtConsMultEmbalag = null;
	   try {
			Vector listaVec = listaProdMultEmbl.getValor();
			// The existence query is prepared once and reused for each item by clearing its
			// parameters. A missing template is caught below and becomes ExcecaoErroCAD.
			pstmtConsMultEmbalag = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMP_MULTEMBALAG"));


			for (int i = 0; i < listaVec.size(); i++) {
				CallableStatement cs1 = null;
                DadoOpcaoVetorMultiplaEmbalagem opcao = (DadoOpcaoVetorMultiplaEmbalagem)listaVec.elementAt(i);
                DadoMultiplaEmbalagem dadoMultEmb = opcao.getMultiplaEmbalagem();
				DadoCodAutomacao dadoCodAut = null;
				// An item with no packaging or no automation code aborts the whole loop with
				// ExcecaoDadoInvalido. Items earlier in the vector have already been executed.
				if(dadoMultEmb == null)
				{
					throw new ExcecaoDadoInvalido("Dado multipla embalagem nao preenchido");
				}
				dadoCodAut = dadoMultEmb.getCodigoAutomacao();
				if(dadoCodAut == null || dadoCodAut.getCodigo() == null)
				{
					throw new ExcecaoDadoInvalido("Codigo de automacao nao preenchido");
				}
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::dadoCodAut.getCodigo(): " + dadoCodAut.getCodigo());
				// The transformed code from tiraDVCodAut, not the raw one, is the key used in the
				// existence query and in every call below.
				codAut = tiraDVCodAut(dadoCodAut.getCodigo());
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);
				operacaoDadoVec = opcao.getTipoOperacao();
				CSIDebug.println("RepProdRel::mantemMultiplaEmb::operacaoDadoVec: " + operacaoDadoVec);

				codTemplate  = null;


				// Any operation other than "inclusao" or "alteracao" is treated as an exclusion,
				// whereas mantemCategoriasFiscais skips unknown values.
				if (operacaoDadoVec.equals("inclusao")){
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.INCLUSAO: inclusao");
					codTemplate = "TEMP_INC_MULT_EMBL";
				}else if (operacaoDadoVec.equals("alteracao")){
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::opcao.ALTERACAO: alteracao");
					codTemplate = "TEMP_ALT_MULT_EMBL";
		  		}else{
					codTemplate = "TEMP_EXC_MULT_EMBL";
		  		}

				// For an insert or an alteration, the requested operation is replaced by what the
				// database holds. The query takes the automation code and the product code, and a
				// first column above zero selects alteration. Example: an "inclusao" item whose
				// pair already counts 1 runs TEMP_ALT_MULT_EMBL, while an "alteracao" item with a
				// count of 0 or no row runs TEMP_INC_MULT_EMBL.
				if(codTemplate.equals("TEMP_INC_MULT_EMBL") || codTemplate.equals("TEMP_ALT_MULT_EMBL") ){
					pstmtConsMultEmbalag.clearParameters();
					pstmtConsMultEmbalag.setString(1,codAut);
					pstmtConsMultEmbalag.setString(2,codProduto);
					rsConsMultEmbalag = pstmtConsMultEmbalag.executeQuery();
					existMultEmbal = rsConsMultEmbalag.next() ? rsConsMultEmbalag.getInt(1)>0:false ;
					codTemplate = existMultEmbal ? "TEMP_ALT_MULT_EMBL" : "TEMP_INC_MULT_EMBL";

					closeResultSet(rsConsMultEmbalag);
				}
			    CSIDebug.println("ReposptorioProdutoRelacional::mantemMultiplaEmbalagem()::" + "codTemplate: " + codTemplate);

				if(!codTemplate.equals("TEMP_EXC_MULT_EMBL")){
					comando = null;
					try{
						comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
					}catch(ExcecaoObjetoInexistente e){
						throw new ExcecaoErroCAD(e);
					}
					// The insert and alter templates share one layout. Inputs 1 to 5 are product,
					// automation code, code type, quantity and unit, and outputs 6 to 9 are return
					// code, message, error code and an integer that is registered but not read.
					cs1 = con.prepareCall(comando);
					cs1.registerOutParameter(6, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(7, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(8, java.sql.Types.INTEGER);
					cs1.registerOutParameter(9, java.sql.Types.INTEGER);
					cs1.setString(1,codProduto);
					cs1.setString(2,codAut);

					cs1.setString(3,dadoCodAut.getTipo());
					DadosEmbalagemQuantidade dadosEmbQtd = dadoMultEmb.getEmbalagemVenda();
					// The quantity is rounded to three decimals HALF_UP, so 2.5 becomes 2.500 and
					// 1.2345 becomes 1.235. With no quantity value it defaults to 1.000. Without
					// the quantity object, both the quantity and the unit take their defaults.
					if(dadosEmbQtd != null && dadosEmbQtd.getQuantidade() != null)
					{
						DadoCSIBigDecimal dadoQtd = dadosEmbQtd.getQuantidade();
						CSIBigDecimal qtd = null;
						if(dadoQtd != null && dadoQtd.getValor() != null)
						{
							qtd = dadoQtd.getValor();
							qtd = qtd.setScale(3, java.math.BigDecimal.ROUND_HALF_UP);
						}
						else
						{
							qtd = new CSIBigDecimal("1.000");
						}
						// setBigDecimal receives a java.math.BigDecimal rebuilt from the string
						// form of the CSIBigDecimal.
						BigDecimal qtdBd = new BigDecimal(qtd.toString());
						cs1.setBigDecimal(4,  qtdBd);

						DadoString codUnidEmb = dadosEmbQtd.getUnidade();
						if(codUnidEmb != null && codUnidEmb.getValor() != null)
						{
							cs1.setString(5,codUnidEmb.getValor());
						}
						else
						{
							// The unit defaults to "UN" whenever it is missing, even when a
							// quantity was supplied.
							cs1.setString(5,"UN");
						}
					}
					else
					{
						BigDecimal qtdBd = new BigDecimal("1.000");
						cs1.setBigDecimal(4, qtdBd);
						cs1.setString(5,"UN");
					}
					// The statement is queued for closing only here, after its parameters are set.
					comandos.addElement(cs1);
					cs1.execute();
					String codRet1 = cs1.getString(6);
					String msg = cs1.getString(7);
					int codErro = cs1.getInt(8);

					if(codRet1 != null && (! codRet1.trim().equals("")))
					{
						trataExcecaoInclusao(codErro, codRet1, msg);
					}

				}else{
					templateDel = null;
					try{
						templateDel =
							GerenciadorTemplateStatement.getTemplate(codTemplate);
					}catch(ExcecaoObjetoInexistente e){
						throw new ExcecaoErroCAD(e);
					}
					// The delete template takes product and automation code in positions 1 and 2.
					// Outputs 3 to 6 are return code, message, error code and affected rows. The
					// affected-row count is only logged, so deleting a packaging that does not
					// exist raises no error here.
					cs1 = con.prepareCall(templateDel);
					cs1.registerOutParameter(3, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(4, java.sql.Types.VARCHAR);
					cs1.registerOutParameter(5, java.sql.Types.INTEGER);
					cs1.registerOutParameter(6, java.sql.Types.INTEGER);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::codProduto: " + codProduto);
					cs1.setString(1, codProduto);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::codAut: " + codAut);
					cs1.setString(2, codAut);

					comandos.addElement(cs1);

					cs1.execute();
					String codRet1 = cs1.getString(3);
					String msg = cs1.getString(4);
					int codErro = cs1.getInt(5);
					int linhasAfetadas = cs1.getInt(6);
					CSIDebug.println("RepProdRel::mantemMultiplaEmb::linhasAfetadas: " + linhasAfetadas);
					if (codRet1 != null &&!codRet1.trim().equals("")){
						trataExcecaoInclusao(codErro, codRet1, msg);
					}

				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {

			// A violation of index IX_MULTIPLA_EMBL_02 is reported as invalid data with code PR58.
			// Every other SQL error goes to the handler, and a duplicate it raises is swallowed so
			// the method returns normally.
			if (e.getMessage().indexOf("IX_MULTIPLA_EMBL_02") > -1)
			{
                throw new ExcecaoDadoInvalido("PR58");
            }
			else
			{
                try
				{
                    this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, mapNomesFksIncl_CodErro);
                }
				catch (ExcecaoObjetoJaExistente e1)
				{
					// objeto ja existente e ignorado
                }
            }
		} finally {
			// Closes the shared query and every queued call, swallowing close errors so each close
			// is attempted.
			closeStatement(pstmtConsMultEmbalag);
			for(int k = 0; k<comandos.size(); k++){
				try{
					((CallableStatement)comandos.elementAt(k)).close();
				}catch(Exception e){}
			}
		}
	}
	 /**
	 * Metodo responsavel pela manutencacao da tabela de relacionamento entre produtoe loja
	 * @param codProduto
	 * @param listaProdLoja
	 * @param con
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoJaExistente
	 */
	 private void mantemProdutoLoja(
				String codProduto,
				DadoVetor listaProdLoja,
				Connection con)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

			   // A missing vector or a vector with no contents leaves the store rows unchanged.
			   if ((listaProdLoja == null) ||
			        (listaProdLoja.getValor() == null)) {
				    return;
		       }

			   String codTemplate = null;
			   String templateDel = null;
			   String operacaoDadoVec = null;
			   String codRet          = null;
			   Vector comandos = new Vector();
			   String codLoja = null;
			   boolean existRelProdLoja = false;
			   PreparedStatement pstmtConsProdLoja = null;
			   ResultSet rsConsProdLoja = null;
			   try {
					Vector listaVec = listaProdLoja.getValor();
					// The existence query is prepared once and reused per item. Its parameters are
					// product first and store second, the reverse of the packaging query.
					pstmtConsProdLoja = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("TEMP_CONSULTA_PRODUTO_LOJA"));
					for (int i = 0; i < listaVec.size(); i++) {
						CallableStatement cs1 = null;
						CallableStatement cs2 = null;
                        DadoOpcaoVetorInfProdDepLoja opcao = (DadoOpcaoVetorInfProdDepLoja)listaVec.elementAt(i);
                        DadosInfProdDepLoja dadoProdLoja = opcao.getInfProdDepLoja();
						// The store code must be present and flagged by getAltera. Otherwise the
						// loop stops with ExcecaoDadoInvalido.
						DadoString dadoCodLoja = dadoProdLoja.getCodigoLoja();
						if(dadoCodLoja == null || ! dadoCodLoja.getAltera())
						{
							throw new ExcecaoDadoInvalido("Codigo da loja nao preenchido");
						}
						codLoja = dadoCodLoja.getValor();
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::codLoja: " + codLoja);
						operacaoDadoVec = opcao.getTipoOperacao();
						CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao: " + opcao);

						codTemplate  = null;


						if (operacaoDadoVec.equals("inclusao")){
							CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.INCLUSAO");
							codTemplate = "TEMP_INC_PROD_LOJA";
						}else if (operacaoDadoVec.equals("alteracao")){
								CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.ALTERACAO");
								codTemplate = "TEMP_ALT_PROD_LOJA";
			  		}else{
			  			CSIDebug.println("RepositorioProdutoRelacional.mantemProdutoLoja()::opcao.TEMP_EXC_PROD_LOJA");
								codTemplate = "TEMP_EXC_PROD_LOJA";
			  		}

						// The same existence check as for packagings decides between
						// TEMP_ALT_PROD_LOJA and TEMP_INC_PROD_LOJA, whatever was requested.
						if(codTemplate.equals("TEMP_INC_PROD_LOJA") || codTemplate.equals("TEMP_ALT_PROD_LOJA") ){
							pstmtConsProdLoja.clearParameters();
							pstmtConsProdLoja.setString(1,codProduto);
							pstmtConsProdLoja.setString(2,codLoja);
							rsConsProdLoja = pstmtConsProdLoja.executeQuery();
							existRelProdLoja = rsConsProdLoja.next() ? rsConsProdLoja.getInt(1)>0:false ;
							codTemplate = existRelProdLoja ? "TEMP_ALT_PROD_LOJA" : "TEMP_INC_PROD_LOJA";

							closeResultSet(rsConsProdLoja);
						}
					    CSIDebug.println("ReposptorioProdutoRelacional::mantemProdutoLoja()::" +
					    "codTemplate: " + codTemplate);

						if(!codTemplate.equals("TEMP_EXC_PROD_LOJA")){
							// obtendo Statement padrão para invocar a validacao
							cs1 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, "TEMP_VAL_PROD_LOJA", con);
							comandos.addElement(cs1);
							cs1.execute();
							codRet = cs1.getString(31);
							if(codRet != null && ! codRet.trim().equals(""))
							{
								throw new ExcecaoDadoInvalido(codRet);
							}

							dadoProdLoja = atualizaDadoProdLoja(dadoProdLoja, cs1);

							// obtendo Statement padrão para invocar a operacao
							cs2 = preparaStmtProdutoLoja(codProduto, codLoja, dadoProdLoja, codTemplate, con);
							comandos.addElement(cs2);
							cs2.execute();
							// For the insert and alter templates, outputs 31 to 33 are return
							// code, message and error code.
							String codRet1 = cs2.getString(31);
							String msg = cs2.getString(32);
							int codErro = cs2.getInt(33);

							if(codRet1 != null && ! codRet1.trim().equals(""))
							{
								trataExcecaoInclusao(codErro, codRet1, msg);
							}
						}else{
							templateDel = null;
							try{
								templateDel =
									GerenciadorTemplateStatement.getTemplate(codTemplate);
							}catch(ExcecaoObjetoInexistente e){
								throw new ExcecaoErroCAD(e);
							}
							// The delete takes product, the fixed value "00001" and store in
							// positions 1 to 3. Outputs 4 to 7 are return code, message, error
							// code and an integer that is registered but not read.
							cs1 = con.prepareCall(templateDel);
							cs1.registerOutParameter(4, java.sql.Types.VARCHAR);
							cs1.registerOutParameter(5, java.sql.Types.VARCHAR);
							cs1.registerOutParameter(6, java.sql.Types.INTEGER);
							cs1.registerOutParameter(7, java.sql.Types.INTEGER);
							cs1.setString(1, codProduto);
							cs1.setString(2, "00001");
							cs1.setString(3, codLoja);

							comandos.addElement(cs1);

							cs1.execute();
							String codRet1 = cs1.getString(4);
							String msg = cs1.getString(5);
							int codErro = cs1.getInt(6);

							if (codRet1 != null &&
								!codRet1.trim().equals("")) {
								this.trataExcecaoInclusao(codErro, codRet1, msg);
							}

						}
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoErroCAD(e);
				} catch (SQLException e) {
					// Every SQL error, with no index check, goes to the handler. A duplicate it
					// raises is swallowed, so the method returns normally.
					try
					{
					   this.getTratadorErrosSql().levantaExcecaoEmInclusao("", e, this.mapNomesFksIncl_CodErro);
					}
					catch (ExcecaoObjetoJaExistente e1) {
						// objeto ja existente e ignorado
                    }
				}finally{
					// Closes the shared query and every queued call. Close errors are ignored so
					// that each one is attempted.
					closeStatement(pstmtConsProdLoja);
					for(int k = 0; k<comandos.size(); k++){
						try{
							((CallableStatement)comandos.elementAt(k)).close();
						}catch(Exception e){}
					}
				}
		}



}
