package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoPrecos;
import com.fensaro.info.produtos.ExcecaoPrecoCustoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoTransferenciaInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	static ParametrosClient parametros;


	
	public void montarMultEANLoja(HttpServletRequest req, HttpServletResponse resp ){
		CSIDebug.println("ServletManagerSP::montarMultEANLoja->Inicio");
		

		String ip = req.getParameter("ipLocal");
		
		String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP::montarMultEANLoja->idSessao = "+idSessao);
		
		CSIDebug.println("ServletManagerSP::montarMultEANLoja->ip = "+ip);
		
		SessaoComponente sessao = null;
		try{
			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));			
		}catch(ExcecaoObjetoInexistente erro){
			
		}catch(ExcecaoErroCAD erro){
			
		}catch(ExcecaoComunicacaoComServidor erro){
			
		}
		
		getCodigoUsuario(sessao);
		
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();	
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		
		
		// -------------------------------------------------- Recupera Parâmetros ------------------------------------------------------------------------------ //			
		String codOpcaoMenu = req.getParameter("OPCAO_MENU");
		
		String textoPagina = "";
		
		
		// 1 = inclusao, 2 = exclusao, 3 = alteracao
		int operacaoCadastro = 1;		
		String operacao = "";
		req.getParameter("codRefAux");
		String codProd  = req.getParameter("codProdAux");
		String codLoja  = req.getParameter("lojaAux");
		
		String codAutomacao  = req.getParameter("txCodEAN");
		String promocao  = req.getParameter("isPromocao");
		String dataFimPromocao  = req.getParameter("txDataFimPromocao");
		String dataInicioPromocao  = req.getParameter("txDataInicioPromocao");
		String desconto  = req.getParameter("txDesconto");
		String acrescimo  = req.getParameter("txAcrescimo");
		String precoPadrao  = req.getParameter("txPrecoPadrao");
		String precoPromocao  = req.getParameter("txPrecoPromocao");
		String precoPraticado  = req.getParameter("txPrecoPraticado");
		String precoCusto  = req.getParameter("txPrecoCusto");		
		String precoTransferencia  = req.getParameter("txPrecoTransferencia");
		if (CSIDebug.DEBUG)
			CSIDebug.println("ServletManagerSP::montarMultEANLoja->codProd.indexOf() = "+codProd.indexOf("-"));		
			
		if (codProd.indexOf("-")!= -1){
			codProd=codProd.substring(0,codProd.indexOf("-"));
		}
		if (CSIDebug.DEBUG)
			CSIDebug.println("ServletManagerSP::montarMultEANLoja->codProd = "+codProd);
		
		String descricaoProd = "";
		//	Fim Recupera Parâmetros
		
//		-------------------------------------------------- Inicio monta codigo -----------------------------------------------------------------------
		String objEANhtml  ="";
		String lojahtml = "";
		
		String descEAN ="";
		String unEAN ="";

		
		// dados para inclusao, alteracao e exclusao do multiplo EAN por loja.
		DadosMultiploEANPorLoja dadoMulEAN = null;
		operacao = req.getParameter("operacao");		
			
		if (CSIDebug.DEBUG)
			CSIDebug.println("ServletManagerSP::montarMultEANLoja->operacao = "+operacao);
		if (CSIDebug.DEBUG)
			CSIDebug.println("ServletManagerSP::montarMultEANLoja->codProd = "+codProd);

		if (operacao.equals("C")){			
			try {
				objEANhtml = "<INPUT size=\"15\" maxlength=\"10\" type=\"text\" align=right name=\"txCodEAN\"  disabled = false >";
				textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, "0", "", "","","" , "","","","","","","","","true","true","true","0","","");
			}catch (ExcecaoComunicacaoComServidor erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoMensagem();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2]=erro.getDetalhe();
			}
			catch (ExcecaoErroCAD erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);				
			}
			catch (ExcecaoNaoLocal erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);	
			}
			catch (Throwable erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				erroThrowable = erro;
			}

		}		
		
		else if(operacao.equals("N")||operacao.equals("L")){
			String inc ="true";
			String alt ="true";
			String exc ="true";
			boolean existeProd = false;
			try {
				
				if (operacao.equals("N")){
					objEANhtml = "<INPUT size=\"15\" maxlength=\"10\" type=\"text\" align=right name=\"txCodEAN\"  >";	
					inc = "false";
				}
				else{
					if (CSIDebug.DEBUG)
						CSIDebug.println("ServletManagerSP::montarMultEANLoja->Vai buscar EANS");
					ProdutoEP prod = parametros.getClienteCadastroProduto().buscaProduto(new CodGeral(codProd),sessao);			
					ConjuntoCodAutomacao conjCodsAut  = prod.getCodigosAutomacao();		
					Enumeration enumCodsAut = conjCodsAut.elementos();
					List listaEAN = new ArrayList(conjCodsAut.tamanho());
					while (enumCodsAut.hasMoreElements()){
						listaEAN.add(enumCodsAut.nextElement());
					}
					if (CSIDebug.DEBUG)
						CSIDebug.println("ServletManagerSP::montarMultEANLoja->buscou EANS QTD = "+listaEAN.size());				
					Iterator itListaEAN = listaEAN.iterator();
					objEANhtml = "<SELECT name=\"txCodEAN\" onChange=\"javascript:busca()\">";
					objEANhtml = objEANhtml +	"<OPTION value=\"novo\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</OPTION>";
					while(itListaEAN.hasNext()){
						CodAutomacao codAut = (CodAutomacao) itListaEAN.next();
						objEANhtml = objEANhtml + "<OPTION value="+codAut.getCodigo()+">"+codAut.getCodigo()+"-"+codAut.getDigito()+" </OPTION>";
					}
					objEANhtml = objEANhtml  + "</SELECT>";
				}
				descricaoProd = parametros.getClienteDescricoes().buscaDescricaoProduto(codProd,sessao);
				existeProd  = true;
				String descLoja = parametros.getClienteDescricoes().buscaDescricaoLoja(codLoja,sessao);
				lojahtml = "<OPTION value=\""+codificarHtml(codLoja)+"\">"+codificarHtml(codLoja)+"-"+descLoja;
				
			
				textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, lojahtml, codProd, descricaoProd,"","",""  ,"","","","","","","",inc,alt,exc,"0","","");
			}catch (ExcecaoComunicacaoComServidor erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoMensagem();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2]=erro.getDetalhe();
			}
			catch (ExcecaoErroCAD erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);				
			}
			catch (ExcecaoServlet erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);				
			}
			catch (ExcecaoNaoLocal erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);	
			}
			catch (ExcecaoObjetoInexistente erro){
				try {
					objEANhtml = "<INPUT size=\"15\" maxlength=\"10\" type=\"text\" align=right name=\"txCodEAN\"  disabled = false >";
					textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, "0", "", "","","" , "","","","","","","","","true","true","true","FMULTEAN02","","");
				}catch (ExcecaoComunicacaoComServidor econserv){
					if (CSIDebug.DEBUG)
						CSIDebug.println(econserv);
					msgsErro = new String[3];				
					msgsErro[0]=econserv.getCodigoMensagem();
					msgsErro[1]=econserv.getComplemento();
					msgsErro[2]=econserv.getDetalhe();
				}
				catch (ExcecaoErroCAD econserr){
					if (CSIDebug.DEBUG)
						CSIDebug.println(econserr);
					msgsErro = new String[3];				
					msgsErro[0]=econserr.getCodigoInterno();
					msgsErro[1]=econserr.getComplemento();
					msgsErro[2] = criarDetalhes(econserr);				
				}			
				catch (ExcecaoNaoLocal erronaolocal){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erronaolocal);
					msgsErro = new String[3];				
					msgsErro[0]=erronaolocal.getCodigoInterno();
					msgsErro[1]=erronaolocal.getComplemento();
					msgsErro[2] = criarDetalhes(erronaolocal);	
				}	
				catch (Throwable erroT){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erroT);
					erroThrowable = erroT;
				}
			}
			catch (Throwable erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				erroThrowable = erro;
			}


		}
		else if (operacao.equals("B")){
			if (CSIDebug.DEBUG)
				CSIDebug.println("ServletManagerSP::montarMultEANLoja->VAI MONTAR CHAVE");
			if (CSIDebug.DEBUG)
				CSIDebug.println("ServletManagerSP::montarMultEANLoja->codAutomacao = "+codAutomacao);
			if (CSIDebug.DEBUG)
				CSIDebug.println("ServletManagerSP::montarMultEANLoja->codLoja = "+codLoja);
			
			
			ChaveRelProdCodAutomacao chaveMultEAN = null;
			try {
				chaveMultEAN = new ChaveRelProdCodAutomacao(new CodAutomacao(codAutomacao), codLoja);
			} catch (ExcecaoDadoInvalido e1) {
			} catch (ExcecaoCodigoInvalido e1) {
			}			
			boolean buscouMultEAN = false;
			boolean buscouDescProd = false;
			String precPraticado = "";
			
			///// PEGAR PRECO E DESCRICAO DO EAN
			CSIBigDecimal precoVenda = CSIBigDecimal.ZERO;			
			try{
				
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->Vai buscar EANS");
				ProdutoEP prod = parametros.getClienteCadastroProduto().buscaProduto(new CodGeral(codProd),sessao);			
				ConjuntoCodAutomacao conjCodsAut  = prod.getCodigosAutomacao();		
				ConjuntoMultiplaEmbalagem conjMulEB = prod.getMultiplasEmbalagens();
				
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->conjMulEB.tamanho() = "+conjMulEB.tamanho());
				
				precoVenda = prod.getPrecoVenda(codLoja).getValor(); 
				precPraticado = param.numeroToString(precoVenda);
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->precPraticado = "+precPraticado);
				Enumeration enumCodsAut = conjCodsAut.elementos();
				List listaEAN = new ArrayList(conjCodsAut.tamanho());
				while (enumCodsAut.hasMoreElements()){
					listaEAN.add(enumCodsAut.nextElement());
				}
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->buscou EANS QTD = "+listaEAN.size());				
				Iterator itListaEAN = listaEAN.iterator();
				objEANhtml = "<SELECT name=\"txCodEAN\" onChange=\"javascript:busca()\">";
				objEANhtml = objEANhtml +	"<OPTION value=\"novo\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</OPTION>";
				while(itListaEAN.hasNext()){
					CodAutomacao codAut = (CodAutomacao) itListaEAN.next();
					if (CSIDebug.DEBUG)
						CSIDebug.println("ServletManagerSP::montarMultEANLoja->codAut.getCodigo() = "+codAut.getCodigo());
					if (CSIDebug.DEBUG)
						CSIDebug.println("ServletManagerSP::montarMultEANLoja->codAutomacao = "+codAutomacao);
					
					if (codAut.getCodigo().equals(codAutomacao)){
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->Achou  codAutomacao = "+codAutomacao);
						objEANhtml = objEANhtml + "<OPTION SELECTED value="+codAut.getCodigo()+">"+codAut.getCodigo()+"-"+codAut.getDigito()+" </OPTION>";
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->Vai buscar no conjMulEB = "+codAut.getChave());
						MultiplaEmbalagem multEmb = conjMulEB.busca(codAut);
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->buscou no conjMulEB o multEmb "+multEmb);
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->Descricao = "+multEmb.getEmbalagemQuantidade().getUnidade().getDescricao());
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->Descricao = "+multEmb.getEmbalagemQuantidade().getQuantidade().toString());
						
	
						descEAN = multEmb.getEmbalagemQuantidade().getUnidade().getDescricao();
						unEAN = multEmb.getEmbalagemQuantidade().getQuantidade().toString(); 
						
						CSIBigDecimal valorVenda = (precoVenda.multiply(multEmb.getEmbalagemQuantidade().getQuantidade())); 
						precPraticado = param.numeroToString(valorVenda);
	
					}
					else{
						objEANhtml = objEANhtml + "<OPTION value="+codAut.getCodigo()+">"+codAut.getCodigo()+"-"+codAut.getDigito()+" </OPTION>";
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::montarMultEANLoja->Achou  codAutomacao = "+codAutomacao);
					}
				}
				objEANhtml = objEANhtml  + "</SELECT>";
				
				
				
				//Fim Pegar Preco********************************************************				
				
				
				
				
				
				MultiploEANPorLoja MulEAN = null;
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->Vai Buscar MulEAN");
				MulEAN = parametros.getClienteCadastroMultEANLoja().buscaMultEAN(chaveMultEAN);
				buscouMultEAN = true;
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->Buscou MulEAN");
				codAutomacao = req.getParameter("txCodEAN");
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->Vai Buscar Desc Prod");
				descricaoProd = parametros.getClienteDescricoes().buscaDescricaoProduto(codProd,sessao);
				buscouDescProd = true;
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->Buscou Desc Prod = "+descricaoProd);
				String descLoja = parametros.getClienteDescricoes().buscaDescricaoLoja(codLoja,sessao);
				lojahtml = "<OPTION value=\""+codificarHtml(codLoja)+"\">"+codificarHtml(codLoja)+"-"+descLoja;
				
				
				if (MulEAN.emPromocao()){
					promocao = "1";
				}
				else{
					promocao = "2";
				}
				
				dataFimPromocao = param.dataToString(param.getPadraoData(),MulEAN.getDataFimPromocao());
				dataInicioPromocao  = param.dataToString(param.getPadraoData(), MulEAN.getDataInicioPromocao());
				desconto = param.numeroToString(MulEAN.getDesconto());
				acrescimo = param.numeroToString(MulEAN.getAcrescimo());
				precoPromocao = param.numeroToString(MulEAN.getPrecoPromocao());
				precoCusto = param.numeroToString( MulEAN.getPrecos().getPrecoCusto().getValor());
				precoPadrao = param.numeroToString(MulEAN.getPrecos().getPrecoPadrao().getValor());
				precoTransferencia = param.numeroToString(MulEAN.getPrecos().getPrecoTransferencia().getValor());
				precoPraticado = param.numeroToString(MulEAN.getPrecos().getPrecoVenda().getValor());
				
				textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, lojahtml, codProd, descricaoProd,promocao,dataFimPromocao,dataInicioPromocao  ,desconto,acrescimo,precoPromocao,precoCusto,precoPadrao,precoTransferencia,precoPraticado,"true","false","false","0",descEAN,unEAN);
					
			}catch (ExcecaoComunicacaoComServidor erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoMensagem();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2]=erro.getDetalhe();
			}
			catch (ExcecaoErroCAD erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);				
			}
			catch (ExcecaoNaoLocal erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println(erro);
				msgsErro = new String[3];				
				msgsErro[0]=erro.getCodigoInterno();
				msgsErro[1]=erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);	
			}
			catch (ExcecaoObjetoInexistente erro){
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja->ExcecaoObjetoInexistente");
				try {
					if(buscouMultEAN && !buscouDescProd){						
						textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, lojahtml, codProd, descricaoProd,"","","","","","","","","","","true","true","true","PR53","","");
					}
					else if (!buscouMultEAN){
						String descLoja = parametros.getClienteDescricoes().buscaDescricaoLoja(codLoja,sessao);
						lojahtml = "<OPTION value=\""+codificarHtml(codLoja)+"\">"+codificarHtml(codLoja)+"-"+descLoja;
						descricaoProd = parametros.getClienteDescricoes().buscaDescricaoProduto(codProd,sessao);
						textoPagina = MontadorTemplate.montarTemplatePaginaMultEANLoja(parametros,idSessao, ip, codOpcaoMenu, objEANhtml, lojahtml, codProd, descricaoProd,"2","","","0,00","0,00","0,00","0,00","0,00","0,00",precPraticado,"false","true","true","0",descEAN,unEAN);				
					}
				}catch (ExcecaoComunicacaoComServidor econserv){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erro);
					msgsErro = new String[3];				
					msgsErro[0]=econserv.getCodigoMensagem();
					msgsErro[1]=econserv.getComplemento();
					msgsErro[2]=econserv.getDetalhe();
				}
				catch (ExcecaoErroCAD econserr){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erro);
					msgsErro = new String[3];				
					msgsErro[0]=econserr.getCodigoInterno();
					msgsErro[1]=econserr.getComplemento();
					msgsErro[2] = criarDetalhes(econserr);				
				}			
				catch (ExcecaoNaoLocal erronaolocal){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erronaolocal);
					msgsErro = new String[3];				
					msgsErro[0]=erronaolocal.getCodigoInterno();
					msgsErro[1]=erronaolocal.getComplemento();
					msgsErro[2] = criarDetalhes(erronaolocal);	
				}	
				catch (Throwable erroT){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erroT);
					erroThrowable = erroT;
				}
			}	
				catch (Throwable erro){
					if (CSIDebug.DEBUG)
						CSIDebug.println(erro);
					erroThrowable = erro;
				}
			
		
		}

		// -------------------------------------------- Fim busca----------------------------------------------------------------

		// --------------------------------------------------------------------------------- Inicio operacoes de BD -----------------------------------------------------------
		
		
		else{
			
			if (operacao.equals("I")){
				if (CSIDebug.DEBUG)
					CSIDebug.println("ServletManagerSP::montarMultEANLoja::operacaoCadastro = OPER_INCLUSAO");
				operacaoCadastro = 1;
			}else if (operacao.equals("A")){
				operacaoCadastro = 3;
			}else if (operacao.equals("E")){
				operacaoCadastro = 2;
			}
			
			if (CSIDebug.DEBUG)
				CSIDebug.println("ServletManagerSP::montarMultEANLoja::operacaoCadastro = "+operacaoCadastro);


			
			boolean existeProduto = true;
			try {
				existeProduto = parametros.getClienteCadastroProduto().consultaProduto(codProd);
			} catch (ExcecaoCodigoInvalido e1) {
			} catch (ExcecaoErroCAD e1) {
			} catch (ExcecaoComunicacaoComServidor e1) {
			} catch (ExcecaoDigitoInvalido e1) {
			}
			
			
			
			if (!existeProduto){
				msgsErro = new String[3];
				msgsErro[0] = "PR53";
				msgsErro[1] = "";
				msgsErro[2] = "";
			}			
			else
			{
				DadoCodGeral dadoCodProd = new DadoCodGeral();
	
				try {
					dadoCodProd.setValor(new CodGeral(codProd));
				} catch (ExcecaoDigitoInvalido e) {
					CSIDebug.println("ServletManagerSP::montarMultEANLoja::ExcecaoDigitoInvalido");
				} catch (ExcecaoCodigoInvalido e) {
					CSIDebug.println("ServletManagerSP::montarMultEANLoja::ExcecaoCodigoInvalido");
				}
	
				CSIDebug.println("ServletManagerSP::montarMultEANLoja:: Vai Montar Dado");   	
				dadoMulEAN = new DadosMultiploEANPorLoja();
	
				// 1 - preencher dado com cod loja;
				DadoString dadoCodLoja = new DadoString();
				dadoCodLoja.setValor(codLoja);
				dadoMulEAN.setCodLoja(dadoCodLoja);   	

				if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 1");
	
				// 2 - preencher dado com o codigo do produto;
				dadoMulEAN.setCodigoInternoProduto(dadoCodProd);   	
	
				if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 2");
	
				DadoCodAutomacao dadoCodAut = new DadoCodAutomacao();
				dadoCodAut.setCodigo(req.getParameter("EANAux"));
				dadoMulEAN.setCodEANProd(dadoCodAut);   	
	
				if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 3");
				DadoData dataAtual = new DadoData();
				dataAtual.setValor(new Data());			
				dadoMulEAN.setDataInicioValidade(dataAtual);   	
				dadoMulEAN.setDataUltimaAlteracao(dataAtual);      
		
				if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 4");
				// 3 Preencer dado com promocao se preenchido, data inicial, data final e preco promocional.

	
				DadoBoolean dadoB = new DadoBoolean();
				Data dataF = null;
				Data dataI = null;
				if (promocao.equals("1")){					
	
					dadoB.setValor(true);	   	
					DadoCSIBigDecimal dadoPProm = new DadoCSIBigDecimal();
					dadoPProm.setValor(new CSIBigDecimal(precoPromocao.replace(',','.')));
					
					dadoMulEAN.setPrecoPromocao(dadoPProm);
					
					DadoData dataIniPro = new DadoData();
					try {
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::dataInicioPromocao = "+dataInicioPromocao);
						
						dataI = new Data(Integer.parseInt(dataInicioPromocao.substring(0,2)),Integer.parseInt(dataInicioPromocao.substring(3,5)),Integer.parseInt(dataInicioPromocao.substring(6)));					
						dataIniPro.setValor(dataI);
						dadoMulEAN.setDataInicioPromocao(dataIniPro);
						
					} catch (ExcecaoDiaInvalido e1) {
					} catch (ExcecaoMesInvalido e1) {
					} catch (ExcecaoAnoInvalido e1) {
					}
					if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 6");
					DadoData dataFimPro = new DadoData();
					try {
						if (CSIDebug.DEBUG)
							CSIDebug.println("ServletManagerSP::dataFimPromocao = "+dataFimPromocao);
						dataF = new Data(Integer.parseInt(dataFimPromocao.substring(0,2)),Integer.parseInt(dataFimPromocao.substring(3,5)),Integer.parseInt(dataFimPromocao.substring(6)));					dataFimPro.setValor(dataF);
						dadoMulEAN.setDataFimPromocao(dataFimPro);
					} catch (ExcecaoDiaInvalido e1) {
					} catch (ExcecaoMesInvalido e1) {
					} catch (ExcecaoAnoInvalido e1) {
					}
				}
				else{
					dadoB.setValor(false);
				}
				if ((dataF!=null) && (dataI!=null) && dataI.antes(dataF))
				{
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::dataF = "+dataF.toString());
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::dataI = "+dataI.toString());
				
						msgsErro = new String[3];
						msgsErro[0] = "DA06";
						msgsErro[1] = "";
						msgsErro[2] = "";										
				}
				else
				{
						dadoMulEAN.setEmPromocao(dadoB);					
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 7");
			
						DadoCSIBigDecimal dadoDesc = new DadoCSIBigDecimal();
						dadoDesc.setValor(new CSIBigDecimal(desconto.replace(',','.')));
				
						dadoMulEAN.setDesconto(dadoDesc);
				
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 8");
						DadoCSIBigDecimal dadoAcres = new DadoCSIBigDecimal();					
						dadoAcres.setValor(new CSIBigDecimal(acrescimo.replace(',','.')));
							
						dadoMulEAN.setAcrescimo(dadoAcres);		
				
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 9");
						
						DadoPrecos dadoPrecos = new DadoPrecos();
						Precos precos = new Precos();
						Preco pCusto = new Preco(new CSIBigDecimal(precoCusto.replace(',','.')));
						PrecoPadrao pPadrao = new PrecoPadrao();
						pPadrao.setValor(new CSIBigDecimal(precoPadrao.replace(',','.')));						
						PrecoVenda pVenda = new PrecoVenda();
						pVenda.setValor(new CSIBigDecimal(precoPraticado.replace(',','.')));
						Preco pTrans = new Preco(new CSIBigDecimal(precoTransferencia.replace(',','.')));
						try {
							precos.setPrecoPadrao(pPadrao);
							precos.setPrecoCusto(pCusto);
							precos.setPrecoVenda(pVenda);
							precos.setPrecoTransferencia(pTrans);
						} catch (ExcecaoPrecoPadraoInvalido e1) {
						} catch (ExcecaoPrecoCustoInvalido e1) {
						} catch (ExcecaoPrecoVendaInvalido e1) {
						} catch (ExcecaoPrecoTransferenciaInvalido e1) {
						}
						dadoPrecos.setValor(precos);
						dadoMulEAN.setPrecos(dadoPrecos);
						
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 9.1");
												
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: 10");
				
						if (CSIDebug.DEBUG)CSIDebug.println("\n\nServletManagerSP::montarMultEANLoja:: getCodLoja "+dadoMulEAN.getCodLoja().getValor());
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: getCodigoInternoProduto "+dadoMulEAN.getCodigoInternoProduto().getValor());
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: getCodEANProd "+dadoMulEAN.getCodEANProd().getCodigo());
						if (CSIDebug.DEBUG)CSIDebug.println("ServletManagerSP::montarMultEANLoja:: getAcrescimo "+dadoMulEAN.getAcrescimo().getValor());
				
						try {
							// 154 = prioridade do trabalho no lote
							parametros.getClienteEntradaLote().insereEntradaComValidacao(dadoMulEAN,operacaoCadastro,154,getCodigoUsuario(sessao), true);                    
							boolean[] b = {false,false} ; 
							textoPagina =MontadorTemplate.montarTemplateChamaPaginaOK(parametros,b,"OPERAÇÃO REALIZADA COM SUCESSO",ip,true, idSessao);
							if (CSIDebug.DEBUG)CSIDebug.println("\n\n ServletManagerSP::montarMultEANLoja::montarMultEANLoja->Montou resposta");   
						}catch (ExcecaoComunicacaoComServidor erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]=erro.getCodigoMensagem();
							msgsErro[1]=erro.getComplemento();
							msgsErro[2]=erro.getDetalhe();
						}
						catch (ExcecaoErroCAD erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]=erro.getCodigoInterno();
							msgsErro[1]=erro.getComplemento();
							msgsErro[2] = criarDetalhes(erro);				
						}
						catch (ExcecaoServlet erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]=erro.getCodigoInterno();
							msgsErro[1]=erro.getComplemento();
							msgsErro[2] = criarDetalhes(erro);				
						}
						catch (ExcecaoNaoLocal erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]=erro.getCodigoInterno();
							msgsErro[1]=erro.getComplemento();
							msgsErro[2] = criarDetalhes(erro);	
						}
						catch (ExcecaoObjetoJaExistente erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println("ServletManagerSP::montarMultEANLoja-> OBJ JA EXISTENTE");
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]="FMULTEAN01";
							msgsErro[1]="";
							msgsErro[2]="";
							if (CSIDebug.DEBUG)
								CSIDebug.println("ServletManagerSP::montarMultEANLoja-> OBJ INEXISTENTE FIM");
						}
						catch (ExcecaoObjetoInexistente erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println("ServletManagerSP::montarMultEANLoja-> OBJ INEXISTENTE");
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							msgsErro = new String[3];				
							msgsErro[0]="FPREL02";
							msgsErro[1]="";
							msgsErro[2]="";
							if (CSIDebug.DEBUG)
								CSIDebug.println("ServletManagerSP::montarMultEANLoja-> OBJ JA EXISTENTE FIM");
						}
						catch (Throwable erro){
							if (CSIDebug.DEBUG)
								CSIDebug.println(erro);
							erroThrowable = erro;
						}
				}
			}

		}
		// --------------------------------------------------------------------------------- Fim operacoes de BD -----------------------------------------------------------
	


		boolean[] clearFrames = {false,false}; 
			
		if(msgsErro != null){
			CSIDebug.println("ServletManagerSP::montarMultEANLoja-> Vai montar pag de ERRO");
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
			CSIDebug.println("ServletManagerSP::montarMultEANLoja-> montou pag de ERRO"); if (CSIDebug.DEBUG)CSIDebug.println("textoPagina \n\n\n"); if (CSIDebug.DEBUG)CSIDebug.println("\n\n\n");
		}else if(erroThrowable != null){
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		try {
			saidaResposta(textoPagina, resp);
		} catch (IOException erro) {
			CSIDebug.println("ServletManagerSP::montarMultEANLoja->Não consegue montar o STREAM");
			erro.printStackTrace();
		}
	}

	private static String codificarHtml(String texto) {
		String s = String.valueOf(texto);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}



}
