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
import com.fensaro.info.produtos.DadoCodAutomacao;
import com.fensaro.info.produtos.DadoPrecos;
import com.fensaro.info.produtos.ExcecaoPrecoCustoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoPadraoInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoTransferenciaInvalido;
import com.fensaro.info.produtos.ExcecaoPrecoVendaInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	
	static ParametrosClient parametros;

		
	public void montarDadosMultiploEanPorLoja(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: inicio");
		String ip = req.getParameter("ipLocal");
		String idSessao = req.getParameter(ServletParametroSP.NA_IDSESSAO);
		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] params = null;
		String[] msgsErro = null;
		int tipoMsg = 2;
		Throwable erroThrowable = null;		
		//entrada
		String codLoja = (req.getParameter("loja") == null ? "" : 
											req.getParameter("loja"));

		String codInterno = (req.getParameter("SVP_PRODUTO") == null ? "" : 
											req.getParameter("SVP_PRODUTO"));

		String codEan = (req.getParameter("codEan") == null ? "" : 
											req.getParameter("codEan"));

		String operacao = (req.getParameter("operacao") == null ? ""  : 
											req.getParameter("operacao")); 		
		
		
		String calculoValPerc = (req.getParameter("calculoValPerc") == null ? "VAL" : 
											req.getParameter("calculoValPerc"));	
		
		String precoVenda = (req.getParameter("txtPrecoVenda") == null ? "0,00" :
																	req.getParameter("txtPrecoVenda"));     
	    String buscaProd = (req.getParameter("chkBuscarProduto") == null ? "false" :
									req.getParameter("chkBuscarProduto"));
	    String precoCusto = (req.getParameter("txtPrecoCusto") == null ? "0,00" :
													req.getParameter("txtPrecoCusto"));
	    String precoTransf = (req.getParameter("txtPrecoTransferencia") == null ? "0,00" :
													req.getParameter("txtPrecoTransferencia"));    
	    String descontoVal = (req.getParameter("txtDescontoValor") == null ? "0,00" :
												req.getParameter("txtDescontoValor"));
	    String descontoPerc = (req.getParameter("txtDescontoPerc") == null ? "0,00" :
													req.getParameter("txtDescontoPerc"));
	    String acrescimoVal = (req.getParameter("txtAcrescimoValor") == null ? "0,00" :
												req.getParameter("txtAcrescimoValor"));
	    String acrescimoPerc = (req.getParameter("txtAcrescimoPerc") == null ? "0,00" :
													req.getParameter("txtAcrescimoPerc"));    
	    String emPromocao = (req.getParameter("cmbPromocao") == null ? "" :
														req.getParameter("cmbPromocao"));
	    String precoPromocao = (req.getParameter("txtPrcPromocao") == null ? "0,00" :
														req.getParameter("txtPrcPromocao"));
	    String dtInicioPromocao = (req.getParameter("txtDtInicioPromocao") == null ? "" :
										req.getParameter("txtDtInicioPromocao"));
	    String dtFimPromocao = (req.getParameter("txtDtFimPromocao") == null ? "" :
											req.getParameter("txtDtFimPromocao"));
		String precoFinal = (req.getParameter("txtPrecoFinal") == null ? "0,00" :
											req.getParameter("txtPrecoFinal"));                                                       														
		String disabledInc = "true";
		String disabledAlt = "true";
		String disabledExc = "true";
		String disabledLmp = "true";

		String precoFinalPromo = (req.getParameter("txtPrecoFinalPromo") == null ? "0,00" :
											req.getParameter("txtPrecoFinalPromo"));

		String prcPadrao = (req.getParameter("txtPrecoPadrao") == null ? "" :req.getParameter("txtPrecoPadrao"));
		String prcPromocao = (req.getParameter("txtPrecoPromocao") == null ? "" :
														req.getParameter("txtPrecoPromocao"));
		String prcFinal = (req.getParameter("txtPrecoAdotado") == null ? "" :
																req.getParameter("txtPrecoAdotado"));
		String dtIniPromo = (req.getParameter("txtDtInicioPromocao") == null ? "" :
												req.getParameter("txtDtInicioPromocao"));
		String dtFimPromo = (req.getParameter("txtDtFimPromocao") == null ? "" :
												req.getParameter("txtDtFimPromocao"));
		String dtMovto = (req.getParameter("txtDtMovimento_aux") == null ? "" :
																req.getParameter("txtDtMovimento_aux"));

		
		CSIDebug.println("*********************************************");
		CSIDebug.println(" servletPath = " + req.getServletPath()); 	
		CSIDebug.println(" codLoja = " + codLoja);
		CSIDebug.println(" codInterno = " + codInterno);
		CSIDebug.println(" codEan = " + codEan);
		CSIDebug.println(" precoVenda = " + precoVenda);
		CSIDebug.println(" buscaProd = " + buscaProd);		
		CSIDebug.println(" precoCusto = " + precoCusto);
		CSIDebug.println(" precoTransf = " + precoTransf);
		CSIDebug.println(" descontoVal = " + descontoVal);
		CSIDebug.println(" descontoPerc + " + descontoPerc);
		CSIDebug.println(" acrescimoVal = " +  acrescimoVal);
		CSIDebug.println(" acrescimoPerc = " + acrescimoPerc);
		CSIDebug.println(" emPromocao = " + emPromocao);
		CSIDebug.println(" precoPromocao = " + precoPromocao);
		CSIDebug.println(" dtInicioPromocao = " + dtInicioPromocao);
		CSIDebug.println(" dtFimPromocao = " + dtFimPromocao);
		CSIDebug.println(" precoFinal = " + precoFinal);  
		CSIDebug.println(" operacao = " + operacao);
		CSIDebug.println(" calculoValPerc = " + calculoValPerc);
		CSIDebug.println(" prcPadrao = " + prcPadrao);
		CSIDebug.println(" prcPromocao = " + prcPromocao);
		CSIDebug.println(" prcFinal = " + prcFinal);
		CSIDebug.println(" dtIniPromo = " + dtIniPromo); 
		CSIDebug.println(" dtFimPromo = " + dtFimPromo); 
		CSIDebug.println(" precoFinalPromo = " + precoFinalPromo);
		CSIDebug.println(" dtMovto = " + dtMovto);							
		CSIDebug.println("*********************************************");		
		                    
		params = new String[]{ codLoja, 
													codEan, 
													precoVenda,
													buscaProd,
													precoCusto, 
													precoTransf,
													descontoVal,
													descontoPerc,													
													acrescimoVal,													
													acrescimoPerc,													
													emPromocao, 
													precoPromocao,
													dtInicioPromocao,
													dtFimPromocao,
													precoFinal,
													operacao,
													calculoValPerc,
													disabledInc,
													disabledAlt,
													disabledExc,
													disabledLmp,
													prcPadrao,
													prcPromocao,
													prcFinal,
													dtIniPromo,
													dtFimPromo,
													precoFinalPromo,
													dtMovto,
													codInterno};													

		try {	
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: buscando sessao do usuario");
			try {	    
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}catch(ExcecaoObjetoInexistente erro){
				CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro buscando sessao do usuario -> "  + erro);
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
            
			String codigoUsuario	= getCodigoUsuario(sessao);			
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: buscando parametros e internacionalizacao");            	    
            
			ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();						
			char separadorData = '0';
			int posSeparador[] = new int[2];
			int posDia = -1;
			int posMes = -1;
			int posAno = -1;            
			int quantDigitosAno = 0;
			int quantSeparador = 0;
			int separador = 0;
			String padraoData = "";
        
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: buscando o padrao de data");			      										
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: busquei o padrao de data");
			for (int i = 0; i < padraoData.length(); i++){
				char charLido = padraoData.charAt(i);
				if (charLido == 'd' && posDia == -1)
					posDia = i - quantSeparador;										                            
				else if (charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else if (charLido == 'y') {
					quantDigitosAno++;
					if (posAno == -1)
						posAno = i - quantSeparador;					
				} else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
					posSeparador[separador++] = (i - quantSeparador);
					separadorData = padraoData.charAt(i);					
					quantSeparador++;
				}				
            
			}
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];						
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: terminei a busca do padrao de data");			      
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: verificando codLoja e codEan");
			if (!"".equals(codLoja) && !"".equals(codEan)) {				
				CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: buscando a constante parametrosGeraisP2K");
				try {
					calculoValPerc = parametros.getClienteServicosGerais().getConstanteArquivoConfiguracao("parametrosGeraisP2K", "CALCULO_DESC_ACRESC_PRODUTO");									
					CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: buscando constante dentro de parametrosGeraisP2K");									
				} catch (ExcecaoLocal e) {
					CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: Erro buscando constante de parametrosGeraisP2K -> " + e );
					throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
				}									
				int valorOperacao = 0;
				CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: operacao == [" + operacao + "]");
                
				if (operacao.trim().equalsIgnoreCase("B"))
					 valorOperacao = 1;
				else if (operacao.trim().equalsIgnoreCase("I") ||
						 operacao.trim().equalsIgnoreCase("A"))
						 valorOperacao = 2;						 				 
				else if (operacao.trim().equalsIgnoreCase("E"))
						 valorOperacao = 3;												
					 			
				ChaveRelProdCodAutomacao chaveMultEAN = null;
				MultiploEANPorLoja multiploEan = null;
						 		                            
				switch (valorOperacao) {				
					case 1:						
						CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: operacao == B");						
						try {														       
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: vou buscar o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
							chaveMultEAN = new ChaveRelProdCodAutomacao(new CodAutomacao(codEan),codLoja);																						
							multiploEan = parametros.getClienteCadastroMultEANLoja().buscaMultEAN(chaveMultEAN);							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: busquei o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
							if (multiploEan == null){
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: o multiploEAN esta null");								
								throw new ExcecaoComunicacaoComServidor("MSG_ERRO_004");
							}
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: pegando precos");								
							if (multiploEan.getPrecos() == null || 																			
								multiploEan.getPrecos().getPrecoVenda() == null ||
								multiploEan.getPrecos().getPrecoVenda().getValor() == null ||
								multiploEan.getPrecos().getPrecoCusto() == null ||		
								multiploEan.getPrecos().getPrecoCusto().getValor() == null ||															
								multiploEan.getPrecos().getPrecoTransferencia() == null ||								
								multiploEan.getPrecos().getPrecoTransferencia().getValor() == null)
								throw new ExcecaoComunicacaoComServidor("MSG_ERRO_004");	
							precoVenda = multiploEan.getPrecos().getPrecoVenda().getValor().toString();							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: precoVenda -> " + precoVenda);	
							precoCusto = multiploEan.getPrecos().getPrecoCusto().getValor().toString();
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: precoCusto -> " + precoCusto);							
							precoTransf = multiploEan.getPrecos().getPrecoTransferencia().getValor().toString();	
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: precoTransf -> " + precoTransf);							
							if (multiploEan.getPrecos().getPrecoVenda().getValor().equals(CSIBigDecimal.ZERO)) {								
								buscaProd = "true";								
							}
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: calculando o desconto/acrescimo");							
							if (calculoValPerc.equalsIgnoreCase("VAL")) {
								descontoVal = multiploEan.getDesconto().toString();
								acrescimoVal = multiploEan.getAcrescimo().toString();								
							}								
							else {
								descontoPerc = multiploEan.getDesconto().toString();													
								acrescimoPerc = multiploEan.getAcrescimo().toString();
							}							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: verificando se esta em promocao");							
							emPromocao = String.valueOf(multiploEan.emPromocao());
							if (multiploEan.emPromocao()) {								
								precoPromocao = multiploEan.getPrecoPromocao().toString();								
								dtInicioPromocao = 
								param.dataToString(param.getPadraoData(),multiploEan.getDataInicioPromocao());													
								dtFimPromocao = 
								param.dataToString(param.getPadraoData(),multiploEan.getDataFimPromocao());	
							} 							
							disabledInc = "true";
							disabledAlt = "false";
							disabledExc = "false";
							disabledLmp = "false";								
							break;
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoCodigoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoEventoNaoAutorizado e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoObjetoInexistente e) {							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 																																											
							precoVenda = "";
							buscaProd = "false";
							precoCusto = "";
							precoTransf = "";	
							descontoVal = "";
							descontoPerc = "";
							acrescimoVal = "";
							acrescimoPerc = "";						
							emPromocao = "false";
							precoPromocao = "";
							dtInicioPromocao = "";
							dtFimPromocao = "";
							precoFinal = "";
							disabledInc = "false";
							disabledAlt = "true";
							disabledExc = "true";
							disabledLmp = "false";	
							precoFinalPromo = "";														
							break;
						} 
					
					case 2:							
						CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: operacao == INCLUSAO / ALTERACAO");						
						
					
						CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dados para inclusao do MultiploEan");							
						try {

							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoCodGeral");
							CodGeral codGeral = new CodGeral(codInterno);
							DadoCodGeral dadoCodGeral = new DadoCodGeral();
							dadoCodGeral.setValor(codGeral);					                            
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoCodAutomacao");
							DadoCodAutomacao dadoCodAutomacao = new DadoCodAutomacao();							
							dadoCodAutomacao.setCodigo( codEan );
							dadoCodAutomacao.setTipo("EAN13");								
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dado acrescimo e desconto");							
							CSIBigDecimal acrescimo = null;
							CSIBigDecimal desconto = null;							
							if (calculoValPerc.equalsIgnoreCase("VAL")) {
								acrescimoVal = StringUtil.trocaChar(acrescimoVal,',','.'); 
								descontoVal = StringUtil.trocaChar(descontoVal,',','.'); 
								acrescimo = new CSIBigDecimal(acrescimoVal);								
								desconto = new CSIBigDecimal(descontoVal);									
							}								
							else {
								acrescimoPerc = StringUtil.trocaChar(acrescimoPerc,',','.');								
								descontoPerc = StringUtil.trocaChar(descontoPerc,',','.');	
								acrescimo = new CSIBigDecimal(acrescimoPerc);								
								desconto = new CSIBigDecimal(descontoPerc);									
							}
							
								
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoAcrescimo");														
							DadoCSIBigDecimal dadoAcrescimo = new DadoCSIBigDecimal();
							dadoAcrescimo.setValor(acrescimo);							
														
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoDesconto");														
							DadoCSIBigDecimal dadoDesconto = new DadoCSIBigDecimal();
							dadoDesconto.setValor(desconto);	

							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoLoja");														
							DadoString dadoLoja = new DadoString();
							dadoLoja.setValor(codLoja);
							

							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoData");														
							DadoData dadoData = new DadoData();
							dadoData.setValor(new Data());
							
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoPromocao");														
							DadoBoolean dadoPromocao = new DadoBoolean();
							DadoCSIBigDecimal dadoPrecoPromocao = null;
							DadoData dadoDataIniPromocao = null;							
							DadoData dadoDataFimPromocao = null;
							Data dataIniPromocao = null; 
							Data dataFimPromocao = null;
							CSIBigDecimal precoPromo = null;							
							if (emPromocao.equalsIgnoreCase("TRUE")) {
								dadoPromocao.setValor(true);														
								precoPromocao = StringUtil.trocaChar(precoPromocao,',','.');
								precoPromo = new CSIBigDecimal(precoPromocao);							
								
								//tratando a data inicio promocao
								int dia = Integer.parseInt(dtInicioPromocao.substring(0,2));
								int mes = Integer.parseInt(dtInicioPromocao.substring(3,5));
								int ano = Integer.parseInt(dtInicioPromocao.substring(6));
								dataIniPromocao = new Data(dia,mes,ano);								
								
								//tratando a data fim promocao								
								dia = Integer.parseInt(dtFimPromocao.substring(0,2));
								mes = Integer.parseInt(dtFimPromocao.substring(3,5));
								ano = Integer.parseInt(dtFimPromocao.substring(6));
								dataFimPromocao = new Data(dia,mes,ano);	
								
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoPrecoPromocao");														
								dadoPrecoPromocao = new DadoCSIBigDecimal();
								dadoPrecoPromocao.setValor(precoPromo);	
								
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoDataIniPromocao");														
								dadoDataIniPromocao = new DadoData();
								dadoDataIniPromocao.setValor(dataIniPromocao);
								
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoDataIniPromocao");														
								dadoDataFimPromocao = new DadoData();
								dadoDataFimPromocao.setValor(dataFimPromocao);									
								
							} else dadoPromocao.setValor(false);							

							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoPrecos");														
							DadoPrecos dadoPrecos = new DadoPrecos();
							Precos precos = new Precos();
							Preco prcCusto = new Preco(new CSIBigDecimal(StringUtil.trocaChar(precoCusto, ',','.')));
							Preco prcTransf = new Preco(new CSIBigDecimal(StringUtil.trocaChar(precoTransf, ',','.')));   
							PrecoPadrao precoPadrao = new PrecoPadrao();		
							precoPadrao.setValor( new CSIBigDecimal(StringUtil.trocaChar(prcPadrao, ',','.')) );							
							PrecoVenda prcVenda = new PrecoVenda();                                                       
							if (buscaProd.equalsIgnoreCase("TRUE")) {
								prcVenda.setValor(CSIBigDecimal.getZero());								
							} else {
								prcVenda.setValor(new CSIBigDecimal(StringUtil.trocaChar(precoVenda, ',','.')));								
							}									
							
							precos.setPrecoCusto(prcCusto);
							precos.setPrecoPadrao(precoPadrao);
							precos.setPrecoTransferencia(prcTransf);
							precos.setPrecoVenda(prcVenda);
							dadoPrecos.setValor(precos);							
							
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoMultiploEanPorLoja");							                            								
							DadosMultiploEANPorLoja d = null;								
							DadoOpcaoVetorGeral[] dadoOpcaoVetorGeral = new DadoOpcaoVetorGeral[1];
							int operacaoCadastro = -1;
							String operCadastro = "";
							if (operacao.trim().equalsIgnoreCase("I")) {								
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoLojaOperacao");
								operacaoCadastro = 1;								
								operCadastro = "inclusao";
								DadoOpcaoVetor dadoLojaOperacao = new DadoOpcaoVetor();
								dadoLojaOperacao.setCodigo(codLoja);
								dadoLojaOperacao.setTipoOperacao(operCadastro);							
								dadoOpcaoVetorGeral[0] = dadoLojaOperacao;
								
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoMultiploEanPorLoja");
								d = new DadosMultiploEANPorLoja();
								
							}							
							else {
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoLojaOperacao");
								operacaoCadastro = 3;								
								operCadastro = "alteracao";
								DadoOpcaoVetor dadoLojaOperacao = new DadoOpcaoVetor();
								dadoLojaOperacao.setCodigo(codLoja);
								dadoLojaOperacao.setTipoOperacao(operCadastro);							
								dadoOpcaoVetorGeral[0] = dadoLojaOperacao;						
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: vou buscar o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
								chaveMultEAN = new ChaveRelProdCodAutomacao(new CodAutomacao(codEan),codLoja);																						
								multiploEan = parametros.getClienteCadastroMultEANLoja().buscaMultEAN(chaveMultEAN);									
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: busquei o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
								

								if (multiploEan == null){
									CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: o multiploEAN esta null");								
									throw new ExcecaoComunicacaoComServidor("MSG_ERRO_004");
								}										
								d = (DadosMultiploEANPorLoja) multiploEan.getDados();								
							}
							
							//atribuindo valores ao objeto DadosMultiploEanPorLoja						
							d.setAcrescimo(dadoAcrescimo);
							d.setCodEANProd(dadoCodAutomacao);
							d.setCodigoInternoProduto(dadoCodGeral);
							d.setCodLoja(dadoLoja);
							d.setDataFimPromocao(dadoDataFimPromocao);
							d.setDataInicioPromocao(dadoDataIniPromocao);
							d.setDataInicioValidade(dadoData);						
							d.setDataUltimaAlteracao(dadoData);
							d.setDesconto(dadoDesconto);							
							d.setEmPromocao(dadoPromocao);
							d.setLojaOperacao(dadoOpcaoVetorGeral);
							d.setPrecoPromocao(dadoPrecoPromocao);
							d.setPrecos(dadoPrecos);	
																		 
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: incluindo o dado");									
							parametros.getClienteEntradaLote().insereEntradaComValidacao(d, operacaoCadastro,154, codigoUsuario, true);	
							precoVenda = "";
							buscaProd = "false";
							precoCusto = "";
							precoTransf = "";	
							descontoVal = "";
							descontoPerc = "";
							acrescimoVal = "";
							acrescimoPerc = "";							
							emPromocao = "false";
							precoPromocao = "";
							dtInicioPromocao = "";
							dtFimPromocao = "";
							precoFinal = "";
							disabledInc = "true";
							disabledAlt = "true";
							disabledExc = "true";
							disabledLmp = "false";
							prcPadrao = "";
							prcPromocao = "";
							prcFinal = "";
							dtIniPromo = "";
							dtFimPromo = "";
							precoFinalPromo = "";							
							break;
						} catch (ExcecaoIntegridadeReferencial e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);															 
						} catch (ExcecaoObjetoInexistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoRuntimeMonta e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoObjetoJaExistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoObjetoJaAlteradoDiaPosterior e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoEventoInexistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoPrecoTransferenciaInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoPrecoVendaInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoPrecoPadraoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoPrecoCustoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoDiaInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoMesInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoAnoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (NumberFormatException e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getMessage(), e); 
						} catch (ExcecaoCodigoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoDigitoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoEntradaInvalida e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoDAL e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoEventoNaoAutorizado e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoLocal e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						}
						
														
					case 3:
						CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: operacao == EXCLUSAO");						
						chaveMultEAN = null;
						multiploEan = null;
						try {							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: preparando dadoLojaOperacao");
							int operacaoCadastro = 2;								
							String operCadastro = "exclusao";
							DadoOpcaoVetor dadoLojaOperacao = new DadoOpcaoVetor();
							dadoLojaOperacao.setCodigo(codLoja);
							dadoLojaOperacao.setTipoOperacao(operCadastro);																		
							DadoOpcaoVetorGeral[] dadoOpcaoVetorGeral = new DadoOpcaoVetorGeral[1];							
							dadoOpcaoVetorGeral[0] = dadoLojaOperacao;	
																				
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: vou buscar o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
							chaveMultEAN = new ChaveRelProdCodAutomacao(new CodAutomacao(codEan),codLoja);																						
							multiploEan = parametros.getClienteCadastroMultEANLoja().buscaMultEAN(chaveMultEAN);							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: busquei o multiploEAN com codigo ["+ codEan + "]" + "  e loja [" + codLoja + "]");
							if (multiploEan == null){
								CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: o multiploEAN esta null");								
								throw new ExcecaoComunicacaoComServidor("MSG_ERRO_004");
							}
							DadosMultiploEANPorLoja d = (DadosMultiploEANPorLoja) multiploEan.getDados();
							d.setLojaOperacao
								(dadoOpcaoVetorGeral);
							
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: incluindo o dado");
							parametros.getClienteEntradaLote().insereEntradaComValidacao(d, operacaoCadastro,154, codigoUsuario, true);
							precoVenda = "";
							buscaProd = "false";
							precoCusto = "";
							precoTransf = "";
							descontoVal = "";
							descontoPerc = "";
							acrescimoVal = "";
							acrescimoPerc = "";							
							emPromocao = "false";
							precoPromocao = "";
							dtInicioPromocao = "";
							dtFimPromocao = "";
							precoFinal = "";
							disabledInc = "true";
							disabledAlt = "true";
							disabledExc = "true";
							disabledLmp = "false";
							prcPadrao = "";
							prcPromocao = "";
							prcFinal = "";
							dtIniPromo = "";
							dtFimPromo = "";
							precoFinalPromo = "";
	
							break;
				
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoCodigoInvalido e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoEventoNaoAutorizado e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);						 
						} catch  (ExcecaoObjetoInexistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch  (ExcecaoIntegridadeReferencial e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);							 
						} catch  (ExcecaoObjetoJaAlteradoDiaPosterior e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoDAL e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoRuntimeMonta e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						}  catch (ExcecaoEntradaInvalida e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
						} catch (ExcecaoObjetoJaExistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoEventoInexistente e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: erro -> "  + e);
							e.printStackTrace(); 
							throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e); 
						}
						
						
							
					default:
						precoVenda = "";
						buscaProd = "false";
						precoCusto = "";
						precoTransf = "";	
						descontoVal = "";
						descontoPerc = "";
						acrescimoVal = "";
						acrescimoPerc = "";						
						emPromocao = "false";
						precoPromocao = "";
						dtInicioPromocao = "";
						dtFimPromocao = "";
						precoFinal = "";
						disabledInc = "true";
						disabledAlt = "true";
						disabledExc = "true";
						disabledLmp = "false";
						operacao = "";
						prcPadrao = "";
						prcPromocao = "";
						prcFinal = "";
						dtIniPromo = "";
						dtFimPromo = "";
						precoFinalPromo = "";				
						break;
				}// end switch			
			} else {
				precoVenda = "";
				buscaProd = "false";
				precoCusto = "";
				precoTransf = "";	
				descontoVal = "";
				descontoPerc = "";
				acrescimoVal = "";
				acrescimoPerc = "";				
				emPromocao = "false";
				precoPromocao = "";
				dtInicioPromocao = "";
				dtFimPromocao = "";
				precoFinal = "";
				disabledInc = "true";
				disabledAlt = "true";
				disabledExc = "true";
				disabledLmp = "false";
				operacao = "";
				prcPadrao = "";
				prcPromocao = "";
				prcFinal = "";
				dtIniPromo = "";
				dtFimPromo = "";
				precoFinalPromo = "";											
			}			                            
			
			CSIDebug.println("** ServletManagerSP:: montarDadosMultiploEanPorLoja():: criando string");
			params = new String[]{ codLoja, 
											  	 codEan, 
											  	 precoVenda,
											  	 buscaProd,
												 precoCusto,
											  	 precoTransf,
											  	 descontoVal,
												 descontoPerc,
												 acrescimoVal,												 
												 acrescimoPerc,													
												 emPromocao,
											  	 precoPromocao,
											  	 dtInicioPromocao,
											  	 dtFimPromocao,
											  	 precoFinal,
											  	 operacao,
												 calculoValPerc,
												 disabledInc,
												 disabledAlt,
												 disabledExc,
												 disabledLmp,
												 prcPadrao,
												 prcPromocao,
												 prcFinal,
												 dtIniPromo,
												 dtFimPromo,
												 precoFinalPromo, 
												 dtMovto, 
												 codInterno };												 						
			CSIDebug.println("*********************************************");
			CSIDebug.println(" servletPath = " + req.getServletPath()); 	
			CSIDebug.println(" codLoja = " + codLoja);
			CSIDebug.println(" codInterno = " + codInterno);
			CSIDebug.println(" codEan = " + codEan);
			CSIDebug.println(" precoVenda = " + precoVenda);
			CSIDebug.println(" buscaProd = " + buscaProd);
			CSIDebug.println(" precoCusto = " + precoCusto);
			CSIDebug.println(" precoTransf = " + precoTransf);
			CSIDebug.println(" descontoVal = " + descontoVal);
			CSIDebug.println(" descontoPerc + " + descontoPerc);
			CSIDebug.println(" acrescimoVal = " +  acrescimoVal);
			CSIDebug.println(" acrescimoPerc = " + acrescimoPerc);
			CSIDebug.println(" emPromocao = " + emPromocao);
			CSIDebug.println(" precoPromocao = " + precoPromocao);
			CSIDebug.println(" dtInicioPromocao = " + dtInicioPromocao);
			CSIDebug.println(" dtFimPromocao = " + dtFimPromocao);
			CSIDebug.println(" precoFinal = " + precoFinal);
			CSIDebug.println(" operacao = " + operacao);
			CSIDebug.println(" calculoValPerc = " + calculoValPerc);
			CSIDebug.println(" prcPadrao = " + prcPadrao);
			CSIDebug.println(" prcPromocao = " + prcPromocao);
			CSIDebug.println(" prcFinal = " + prcFinal);
			CSIDebug.println(" dtIniPromo = " + dtIniPromo); 
			CSIDebug.println(" dtFimPromo = " + dtFimPromo); 
			CSIDebug.println(" precoFinalPromo = " + precoFinalPromo); 
			CSIDebug.println(" dtMovto = " +  dtMovto);							
			CSIDebug.println("*********************************************");			
			
			//cria a textoPagina, usando os dados de params
			textoPagina = MontadorTemplate.montarTemplateDadosMultiploEanPorLoja(parametros, idSessao, ip, params, msgsErro);								
		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("############## ERRO ExcecaoComunicacaoComServidor ----> " + erro);
			CSIDebug.println("############## ERRO erro.getCodigoMensagem() = " + erro.getCodigoMensagem());
			CSIDebug.println("############## ERRO erro.getComplemento() = " + erro.getComplemento());
			CSIDebug.println("############## ERRO erro.getDetalhe() = " + erro.getDetalhe());
			erro.printStackTrace();			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();	
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);	
		} catch (ExcecaoServlet erro) {			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			CSIDebug.println("############## ERRO ----> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {
			false, false
		};

		if (msgsErro != null) {
			try {
				CSIDebug.println("############## HOUVE ERRO");
				CSIDebug.println("############## Vai chamar montador Template");
				//Cria textoPagina de erro, usando params.
				textoPagina =
					MontadorTemplate.montarTemplateDadosMultiploEanPorLoja(
						parametros,
						idSessao,
						ip,
						params,
						msgsErro);				
			}
			catch (Exception e1) {
				e1.printStackTrace();
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}
		
		try {						
			res.setContentType("text/html");
			this.saidaResposta(textoPagina, res);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDadosMultiploEANPorLoja::Não consegue montar o STREAM");
			e.printStackTrace();			
		}
	}	    		

}
