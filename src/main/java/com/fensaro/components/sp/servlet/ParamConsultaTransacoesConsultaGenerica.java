/*
 * Builds the HTML parameter page for the transaction query. geraParametrosConsulta fetches the
 * session, reads the session's date pattern into separator, day, month and year positions, and
 * loads four labels. It then adds two generated fragments: the store combo from MontadorTemplate
 * and a checkbox list of transaction types from criarHtmlComboTiposTransacoes. Finally it replaces
 * the template's #TAG# placeholders using two index-aligned arrays. The checkbox list depends on
 * the session language, so the session has to be fetched first. Errors surface as ExcecaoServlet
 * with codes EX23, EX25, ERRO_CTE_TIPO_TRANSACAO or SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ParamConsultaTransacoesConsultaGenerica implements IntParametrosConsultaGenerica	
{
	/**
	 * Renders one checkbox item per transaction type, filling the item template with the type's
	 * code and description, and joins the results in list order. The list is fixed in code and
	 * picked by session language: "en" and "pt" each give the same 14 codes in the same order,
	 * starting with "1". Any other language, or a session with no internationalization parameters,
	 * leaves the list empty and returns an empty buffer.
	 */
	private StringBuffer criarHtmlComboTiposTransacoes(SessaoComponente	sessao, ParametrosClient parametro)
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		String templateItemChkBox 		= new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_ITEM_CHKBOX ).toString();
		StringBuffer tiposHTML= new StringBuffer();
		
		Collection tipos = null;
		tipos = new ArrayList();
		String lingua = "";
		
	if( sessao.getParametrosInternacionalizacao() != null )
	{
		lingua = sessao.getParametrosInternacionalizacao().getLingua();
		try
		{
			if (lingua.equals("en"))
			{
				tipos.add(new Constante("1","All"));
				tipos.add(new Constante("66","End of Day Transaction"));
				tipos.add(new Constante("10","Sale Transaction"));
				tipos.add(new Constante("12","Cancel Transaction"));
				tipos.add(new Constante("21","POS Openning Transaction"));
				tipos.add(new Constante("20","Operator Login Transaction"));
				tipos.add(new Constante("24","Z Transaction"));
				tipos.add(new Constante("25","X Transaction"));
				tipos.add(new Constante("67","Paymment Transaction"));
				tipos.add(new Constante("68","Values Collecting Transaction"));
				tipos.add(new Constante("22","Cash Transaction"));
				tipos.add(new Constante("89","Open Drawer"));
				tipos.add(new Constante("261", "Entry paused"));
				tipos.add(new Constante("262", "Output paused"));
		  }else if (lingua.equals("pt"))
		  {
				tipos.add(new Constante("1", "Todas"));
				tipos.add(new Constante("66","Transação de Fechamento de Dia"));
				tipos.add(new Constante("10","Transação de Venda"));
				tipos.add(new Constante("12","Transação de Cancelamento com Recebimento"));
				tipos.add(new Constante("21","Transação de Abertura de Caixa"));
				tipos.add(new Constante("20","Transação de Entrada de Operador"));
				tipos.add(new Constante("24","Transação de Fechamento Z"));
				tipos.add(new Constante("25","Transação de Saída de Operador"));
				tipos.add(new Constante("67","Transação de Pagamento"));
				tipos.add(new Constante("68","Transação de Borderô"));
				tipos.add(new Constante("22","Sangria Ressuprimento"));
				tipos.add(new Constante("89","Transação de Abertura de Gaveta"));
				tipos.add(new Constante("261", "Transação de Entrada em pausa"));
				tipos.add(new Constante("262", "Transação de Saida em pausa"));
			}
		}
		catch(ExcecaoStringInvalido e )
		{
			// Any Constante that cannot be built aborts the whole list, and with it the page, as
			// ERRO_CTE_TIPO_TRANSACAO.
			throw new ExcecaoServlet(e,"ERRO_CTE_TIPO_TRANSACAO");
		}
	}
		// itera sobre os tipos de transacoes
		Iterator itCtesTiposTransacoes = tipos.iterator();
		try
		{
			String[] paramCODE =
			{
				"#VALOR_ITEM#"
			,	"#DESCRICAO_ITEM#"
			};
			// Adicionando tipos de transacoes no HTML
			while (itCtesTiposTransacoes.hasNext()) 
			{	
				Constante cteTipoTrans	= (Constante) itCtesTiposTransacoes.next();
		
				String[] paramVALUE  =
				{
					cteTipoTrans.getCodigo()		// codigo
				,	cteTipoTrans.getDescricao()	// descricao
				};
				
				// getFileListReplace is called with the item template path on every iteration, so
				// 14 types mean 14 calls. A missing template aborts with SRV_001, and the message
				// names the template path.
				String html = Library.getFileListReplace(paramCODE,paramVALUE,templateItemChkBox);
				tiposHTML.append(html);
			}
			return tiposHTML;		
		} 
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", templateItemChkBox, e.toString());
		}
	}	

	/**
	 * Peculiaridade para pagina parametros da consulta CONSULTA DE TRANSACOES
	 */
	public String geraParametrosConsulta(ParametrosClient parametro, String idSessao, String ip)
	throws	ExcecaoServlet
		,	ExcecaoErroCAD
		,	ExcecaoComunicacaoComServidor

	{
		CSIDebug.println("ParamConsultaTransacoesConsultaGenerica::gerafParametrosConsulta->inicio", 3);		
		StringBuffer stBuffer     	= new StringBuffer();
		// The page template path is the configured HTML directory followed by the
		// transaction-query page name.
		String		 template 		= new StringBuffer().append(Constants.htmlPath).append(
			ServletParametroSP.PAGINA_CONSULTA_TRANSACOES
		).toString();
		CSIDebug.println("ParamConsultaTransacoesConsultaGenerica::geraParametrosConsulta->Template=" + template); 

		String cssTemplate = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS ).toString(); 
		
		// pega sessao do usuario
		SessaoComponente sessao = null; 

		try
		{
			CSIDebug.println("montarTemplateParamDiasAbertosFechados->Pega sessao do usuário",2);			

			// An unknown session id raises ExcecaoObjetoInexistente, which is mapped to EX23
			// before any page work is done.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_sessao",3);			
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		// Pega separador para o usuario saber o formato que deve digitar a data
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia =-1,posMes =-1,posAno =-1;
		int quantDigitosAno =0;
		int quantSeparador = 0;
		int separador = 0;
	
		String padraoData = "";
		CSIDebug.println("montarTemplateParamDiasAbertosFechados-> Busca padrao da data",2);			
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	
		CSIDebug.println("montarTemplateParamDiasAbertosFechados-> padraoData = " + padraoData,2);			
	
		// Same scan as the closing-situation page, but here the day, month and year results are
		// sent to the page as well. "dd/mm/yyyy" yields POS_DIA 0, POS_MES 2, POS_ANO 4 and
		// QUANT_DIG_ANO 4, with separators at 2 and 4 counted in digits only.
		for (int i = 0;i < padraoData.length();i++)
		{
			char charLido = padraoData.charAt(i);
			if (charLido =='d' && posDia == -1){
				posDia = i - quantSeparador;
			}else if (charLido =='m' && posMes == -1){
				posMes = i - quantSeparador;
			}else if (charLido =='y'){
				quantDigitosAno++;
				if (posAno == -1){
					posAno = i - quantSeparador;
				}
			}else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
				// Only two separator slots exist, so the pattern may hold at most two non-d/m/y
				// characters.
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}

		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// The expression is evaluated left to right, so length and 2 are added as numbers before
		// becoming text: a 10-character pattern gives "12". maxTamData gives "10".
		String tamData = padraoData.length()+2+"";
		String maxTamData = padraoData.length()+"";			
		
		// recupera as labels para imprimir internacionalizadas
		String[] codigosInternacionalizacao = new String[4];
		String lbLoja = "Loja:";		
		String lbComponente = "Componente:";
		String lbData = "Data:";
		String lbTipoTransacao = "Tipo da Transação:";
	
		codigosInternacionalizacao[0] = "LB_COMPONENTE";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "LB_TIPO_TRANSACAO";
		codigosInternacionalizacao[3] = "LOJA";		
	
		// All four codes must be present. The lookups share one try block, so a single missing
		// code fails the page with EX25.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try
		{
			// Only the LOJA label gets ":" appended; the other three are used exactly as returned.
			lbLoja = cte.busca("LOJA")+":";			
			lbComponente = cte.busca("LB_COMPONENTE");
			lbData = cte.busca("LB_DATA");				
			lbTipoTransacao = cte.busca("LB_TIPO_TRANSACAO");
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateFramesManutencaoNumeracaoMapaResumo->Erro_busca_contantes",3);			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}		
		
		//Carrega todas as lojas dentro de uma combo
		StringBuffer lojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);
		
		// Carregar todos os tipos de transacoes de acordo com a lista "pre-definida" de transacoes
		StringBuffer tiposTransacoes = criarHtmlComboTiposTransacoes(sessao, parametro);
					
		// Montador de Template
		// faz um replace nas tags CODE por VALUE
		// tags que devem ser modificadas
		String[] paramCODE =
		{
			"#BACK_P2K#"
		,	"#IP#"
		,	"#PORTA#"
		,	"#NA_IDSESSAO#"
		,	"#IDSESSAO#"
		,	"#SEPARADOR_DATA#"
		,	"#POS_SEPARADOR_1#"
		,	"#POS_SEPARADOR_2#"
		,	"#POS_DIA#"
		,	"#POS_MES#"
		,	"#POS_ANO#"
		,	"#QUANT_DIG_ANO#"
		,	"#LB_LOJA#"
		,	"#LB_DATA#"
		,	"#LB_COMPONENTE#"
		,	"#LB_TIPOTRANSACAO#"
		,	"#LOJAS#"
		,	"#TIPOS_TRANSACOES#"
		,	"#TAMANHO_DATA#"
		, "#MAX_TAMANHO_DATA#"
		};

		// Valores a serem modificados
		String[] paramVALUE =
		{
			ServletParametroSP.BACK_P2K
		,	ip
		,	ServletParametroSP.PORTA
		,	ServletParametroSP.NA_IDSESSAO
		,	idSessao
		,	String.valueOf(separadorData)
		,	String.valueOf(posSeparador1)
		,	String.valueOf(posSeparador2)
		,	String.valueOf(posDia)
		,	String.valueOf(posMes)
		,	String.valueOf(posAno)
		,	String.valueOf(quantDigitosAno)
		,	lbLoja
		,	lbData
		,	lbComponente
		,	lbTipoTransacao	
		,	lojas.toString()
		,	tiposTransacoes.toString()
		,	tamData
		, maxTamData		
		};

		// The tags and values form parallel arrays matched by index, so both must change together.
		// Unlike the closing-situation page, this one also fills POS_DIA, POS_MES, POS_ANO and
		// QUANT_DIG_ANO.
		CSIDebug.println("ParamConsultaTransacoesConsultaGenerica::geraParametrosConsulta->Montador template saindo... ",2);			
		try
		{		
	
			String html;
			// If the template file is not found, the error becomes SRV_001 with the exception text
			// as detail.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
		
			stBuffer.append(html);
			
			CSIDebug.println("ParamConsultaTransacoesConsultaGenerica::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");		
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}
		return stBuffer.toString();
	}
	
}
