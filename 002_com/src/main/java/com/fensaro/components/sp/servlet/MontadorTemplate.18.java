package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

	//monta a tela de consulta de venda por faixa horaria
	public static String montarTemplateDadosVendaFaixaHoraria(ParametrosClient parametro, String idSessao,String ip, String codOpcaoMenu) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoErroCAD {	
		CSIDebug.println("MontadorTemplate -> montarTemplateDadosVendaFaixaHoraria -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAVENDAFAIXAHORARIA).toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		CSIDebug.println("MontadorTemplate -> montarTemplateDadosVendaFaixaHoraria -> template = "+template);
		
		SessaoComponente sessao = null;
		char separadorData = '0';
		int [] posSeparador = new int [2];
		int posDia = -1; int posMes = -1; int posAno = -1; int quantDigitosAno = 0; int quantSeparador = 0; int separador = 0;
		String padraoData = "";
		int posSeparador1;
		int posSeparador2;
		
		//pega o padrao de data na sessao do usuario para montar o script
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			for(int i = 0; i < padraoData.length(); i++ ){
				char charLido = padraoData.charAt(i);
				if(charLido == 'd' && posDia == -1){
					posDia = i - quantSeparador;
				} else if (charLido == 'm' && posMes == -1){
					posMes = i - quantSeparador;
				} else if(charLido == 'y'){
					quantDigitosAno++;
					if(posAno == -1){
						posAno = i - quantSeparador;
					}
				} else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		} catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosVendaFaixaHoraria->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		String[] codigosInternacionalizacao = new String[13];
		String titulo = "", lbPeriodo = "", lbIntervalo = "", lbA = "", lbPDV = "", btnOK = "", btnCancelar = "", btnAjuda = "", btnEmail = "";	
		String op1 = "0.0", op2 = "0.0", op3 = "0.0", op4 = "0.0", op5 = "0.0", valorOp1 = "0.0", valorOp2 = "0.0", valorOp3 = "0.0",	valorOp4 = "0.0", valorOp5 = "0.0";
		String hora = "", lbLoja = "", erroDataFinalAnteriorDataInicial = "", erroData = "";
		double intervalo = 0;
		codigosInternacionalizacao[0] = "VFH_RECEBIMENTO_MSG_TITULO";
		codigosInternacionalizacao[1] = "VFH_RECEBIMENTO_MSG_LBPERIODO";
		codigosInternacionalizacao[2] = "VFH_RECEBIMENTO_MSG_LBA";
		codigosInternacionalizacao[3] = "VFH_RECEBIMENTO_MSG_LBINTERVALO";
		codigosInternacionalizacao[4] = "VFH_RECEBIMENTO_MSG_LBPDV";
		codigosInternacionalizacao[5] = "VFH_RECEBIMENTO_MSG_BTN_OK";
		codigosInternacionalizacao[6] = "VFH_RECEBIMENTO_MSG_BTN_CANCELAR";
		codigosInternacionalizacao[7] = "VFH_RECEBIMENTO_MSG_HORA";
		codigosInternacionalizacao[8] = "VFH_RECEBIMENTO_MSG_BTN_AJUDA";
		codigosInternacionalizacao[9] = "VFH_RECEBIMENTO_MSG_BTN_EMAIL";
		codigosInternacionalizacao[10] = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
		codigosInternacionalizacao[11] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[12] = "LOJA";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
			
		//Pega as constantes
		try{
			titulo = cte.busca("VFH_RECEBIMENTO_MSG_TITULO");
			lbPeriodo = cte.busca("VFH_RECEBIMENTO_MSG_LBPERIODO");
			lbA = cte.busca("VFH_RECEBIMENTO_MSG_LBA");
			lbIntervalo = cte.busca("VFH_RECEBIMENTO_MSG_LBINTERVALO");
			lbPDV = cte.busca("VFH_RECEBIMENTO_MSG_LBPDV");
			btnOK = cte.busca("VFH_RECEBIMENTO_MSG_BTN_OK");
			btnAjuda = cte.busca("VFH_RECEBIMENTO_MSG_BTN_AJUDA");
			btnEmail = cte.busca("VFH_RECEBIMENTO_MSG_BTN_EMAIL");
			btnCancelar = cte.busca("VFH_RECEBIMENTO_MSG_BTN_CANCELAR");
			hora = new StringBuffer().append(" ").append(cte.busca("VFH_RECEBIMENTO_MSG_HORA")).toString();
			erroDataFinalAnteriorDataInicial = cte.busca("ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			lbLoja = cte.busca("LOJA");
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosVendaFaixaHoraria->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		
		//date
		CSIDebug.println("Pega a data atual");
		String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		CSIDebug.println("data: "+data);
		
		//pega o intervalo no SP Server para colocar o input
		CSIDebug.println("Pega o intervalo no SP Server");
		try{
			intervalo = parametro.getClienteConfComponente().buscaConfSP(parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao))).getIntervalo();
			CSIDebug.println("intervalo: "+intervalo);
			int minutos = (int)(intervalo * 60);
			CSIDebug.println("Minutos: "+minutos);
			ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
			Hora horaZero = new Hora(0,0,0);
			horaZero = horaZero.somaMinutos(minutos);
			valorOp1 = String.valueOf(intervalo); op1 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp2 = String.valueOf(intervalo*2); op2 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp3 = String.valueOf(intervalo*3); op3 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp4 = String.valueOf(intervalo*4); op4 = String.valueOf(paramInt.intervaloToString(horaZero));
			horaZero = horaZero.somaMinutos(minutos);
			valorOp5 = String.valueOf(intervalo*5); op5 = String.valueOf(paramInt.intervaloToString(horaZero));
		} catch(ExcecaoSegundosInvalido erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX24","","");
		} catch(ExcecaoMinutosInvalido erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX24","","");
		} catch(ExcecaoHorasInvalida erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX24","","");
		} catch(ExcecaoEventoNaoAutorizado erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX24","","");
		} catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro,"EX24","","");
		}
		
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);		
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
		
		CSIDebug.println("Seta constantes");
		String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#CONSULTAVENDAPFHORARIA_SERVLET#",
							  "#TITULO#","#LBPERIODO#","#LBA#","#LBINTERVALO#","#VFH_INTERVALO#",
							  "#VFH_OPCAO_1#","#OP1#","#VFH_OPCAO_2#","#OP2#","#VFH_OPCAO_3#","#OP3#","#VFH_OPCAO_4#","#OP4#",
							  "#VFH_OPCAO_5#","#OP5#","#HORA#","#VFH_PDV#","#LBPDV#","#BTNOK#","#VFH_OK#","#BTNCANCELAR#","#VFH_CANCELAR#","#BTNAJUDA#","#VFH_AJUDA#","#STATUS_BAR#",
							  "#ERRO_DATA_FINAL_ANTERIOR#","#DATA#","#SEPARADOR_DATA#","#POS_SEPARADOR_1#","#POS_SEPARADOR_2#","#POS_DIA#",
							  "#POS_MES#","#POS_ANO#","#QUANT_DIG_ANO#","#ERRO_DATA#","#PADRAO_DATA#","#MAX_TAMANHO_DATA#","#TAMANHO_DATA#",
							  "#VFH_DATAINICIAL#","#VFH_DATAFINAL#","#BTNEMAIL#","#CONS_FRAMES_RELAT_EMAIL_SERVLET#","#CONS_FRAMES_RELATORIO_SERVLET#","#VFH_EMAIL#","#SERVLET_ALVO#",
							  "#TITULO_RELATORIO#","#OPCAO_MENU#","#COD_OPCAO_MENU#","#COMBO_LOJAS#","#LB_LOJA#","#NA_LOJA#"};
		String[] paramVALUE   = {ServletParametroSP.BACK_P2K,codificarHtml(ip),ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao,ServletParametroSP.CONSULTAVENDAPFHORARIA_SERVLET,
								 titulo, lbPeriodo, lbA, lbIntervalo, "VFH_INTERVALO", valorOp1,op1,valorOp2,
								 op2,valorOp3,op3,valorOp4,op4,valorOp5,op5, hora, "VFH_PDV", lbPDV, btnOK, "VFH_OK",
								 btnCancelar, "VFH_CANCELAR", btnAjuda, "VFH_AJUDA", criarStatusBarHTML(parametro,idSessao), 
								 erroDataFinalAnteriorDataInicial, data, String.valueOf(separadorData),
								 String.valueOf(posSeparador1),String.valueOf(posSeparador2),String.valueOf(posDia),String.valueOf(posMes),String.valueOf(posAno),
								 String.valueOf(quantDigitosAno), erroData,padraoData,String.valueOf(padraoData.length()),String.valueOf(padraoData.length()+2),
								 "VFH_DATAINICIAL", "VFH_DATAFINAL", btnEmail, ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, ServletParametroSP.FRAMES_RELATORIO_SERVLET, "VFH_EMAIL", "SERVLET_ALVO",
								 "TITULO_RELATORIO", "OPCAO_MENU", codificarHtml(codOpcaoMenu), lojasHTML.toString(),lbLoja , "NA_LOJA"};
		
		CSIDebug.println("Montador Template -> Saindo...");
		try{
		  arquivo = estilo;
		  arquivo = formataData;
		  arquivo = template;
		  String html = Library.getFileListReplace(paramCODE, paramVALUE, template);		  
		  stBuffer.append(html);
		}catch(java.io.FileNotFoundException e){
		 throw new ExcecaoServlet(null,"SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	}

	public static String montarTemplateEditDadosEnviaRelatEmail(ParametrosClient parametro, String idSessao,String ip) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoEventoNaoAutorizado{	
		CSIDebug.println("MontadorTemplate::montarEditDadosEnviaRelatEmail->inicio",2);
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAEDITDADOSENVIARELATEMAIL).toString();
		SessaoComponente sessao = null;
		
		//Pega sessao do usuário
		try{
			CSIDebug.println("montarEditDadosEnviaRelatEmail->Pega sessao do usu"+"\u00e1"+"rio",2);
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarEditDadosEnviaRelatEmail->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}
			
		//Mandando a busca das constantes que serao colocadas no template
		String[] codigosInternacionalizacao = new String[5];
		String lblAssuntoEmail = "", lblMensagemEmail = "",titNomeUsuario="",titEmailUsuario="",msgUsuario="";	
		CSIDebug.println("montarEditDadosEnviaRelatEmail->Pega constantes de internacionaliza"+"\u00e7"+"\u00e3"+"o",2);
		codigosInternacionalizacao[0] = "ERM_LBL_ASSUNTO_EMAIL";
		codigosInternacionalizacao[1] = "ERM_LBL_MENSAGEM_EMAIL";
		codigosInternacionalizacao[2] = "ERM_TIT_NOME_USUARIO";
		codigosInternacionalizacao[3] = "ERM_TIT_EMAIL_USUARIO";
		codigosInternacionalizacao[4] = "ERM_MENS_USUARIO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
			
		//Pega as constantes
		try{
			CSIDebug.println("Tentando pegar as contantes de inicializacao !!!!!!",2);
			lblAssuntoEmail = cte.busca("ERM_LBL_ASSUNTO_EMAIL");
			lblMensagemEmail = cte.busca("ERM_LBL_MENSAGEM_EMAIL");
			titNomeUsuario = cte.busca("ERM_TIT_NOME_USUARIO");
			titEmailUsuario = cte.busca("ERM_TIT_EMAIL_USUARIO");
			msgUsuario = cte.busca("ERM_MENS_USUARIO");
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarEditDadosEnviaRelatEmail->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		
		//parametros a serem substituidos
		String[] paramCODE  = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#LABEL_ASSUNTO_EMAIL#","#LABEL_MENSAGEM_EMAIL#","#ERM_TIT_NOME_USUARIO#","#ERM_TIT_EMAIL_USUARIO#","#ERM_MENS_USUARIO#","#ERM_EDIT_ASSUNTO_EMAIL#","#ERM_EDIT_MENSAGEM_EMAIL#"};
		String[] paramVALUE = {ServletParametroSP.BACK_P2K,codificarHtml(ip),ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao,lblAssuntoEmail, lblMensagemEmail,titNomeUsuario,titEmailUsuario,msgUsuario,"ERM_EDIT_ASSUNTO_EMAIL" ,"ERM_EDIT_MENSAGEM_EMAIL"};
		String html = null;
		try {
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001", template, e.toString());
		}
		
		CSIDebug.println("Montador Template -> Saindo com sucesso...",2);
		//return template substituido com sucesso
		return stBuffer.toString();
	}

	private static String codificarHtml(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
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
