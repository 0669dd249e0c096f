package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate
{

		public static String montarTemplateDadosManutencaoPlanejVendas(HttpServletRequest request, ParametrosClient parametro,String idSessao, String[] msgErro, String ip)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal
		{
			CSIDebug.println( "MontadorTemplate::montarTemplateDadosManutencaoPlanejamentoVendas->inicio", 3 );
				
		    StringBuffer stBuffer     = new StringBuffer();
		    String template   	      = new StringBuffer().append( Constants.htmlPath ).append(ServletParametroSP.TELA_MANUTENCAO_PLANEJAMENTO_VENDAS).toString();
		    String estilo     	      = new StringBuffer().append( Constants.htmlPath ).append(ServletParametroSP.ESTILO_CSS).toString();
		    String formataData        = new StringBuffer().append( Constants.htmlPath ).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		    String arquivo    	      = "";
			SessaoComponente sessao   = null;
		    
		    char separadorData     = '0';
		    int[] posSeparador 	   = new int[2];
		    int posDia 			   = -1;
		    int posMes 			   = -1;
		    int posAno 			   = -1;
		    int quantDigitosAno    = 0;
		    int quantSeparador     = 0;
		    int separador          = 0;
		    String padraoData      = "";
		    
		    String mensagemErro   = "";
		    String mensagemDetalhes = "";
		    
			try{
                CSIDebug.println("Pega sessao do usuário");
			    sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString( idSessao ));
			    
			    // Locates day, month and year positions and the separator in the session's date pattern
			    padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	    		for(int i=0;i < padraoData.length() ; i++){
	    		    char charLido = padraoData.charAt(i);
				   	if( charLido  == 'd' && posDia == -1){
				       posDia = i - quantSeparador ;
				   	}
				   	else if( charLido  == 'm' && posMes == -1){
				   		posMes = i  - quantSeparador ;
				   	}
				   	else if( charLido  == 'y'){
				 	 	quantDigitosAno++;
	 				   	if(posAno == -1){
				   			posAno = i  - quantSeparador ;
				   	 	}
				 	}
					else if( charLido != 'd' && charLido != 'm' && charLido != 'y'){
					   	posSeparador[separador++] = i - quantSeparador  ;
					   	separadorData = padraoData.charAt( i );
					   	quantSeparador++;
					}	
			    }
			    
			}
			catch(ExcecaoObjetoInexistente erro){
		       CSIDebug.println( "MontadorTemplate::montarTemplateDadosManutencaoPlanejamentoVendas->Erro_busca_sessao", 3 );
		       throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			
		    CSIDebug.println("Pega constantes de internacionalização");
			String[] codigosInternacionalizacao = new String[26];
			String titulo				= "";
			String lblNivelMercadologico 	= "";
			String lblMesAno             = "";
			String lblPaginas            = "";
			String lblLoja				 = "";
			String btnAlterar   		 = "";
			String btnCancelar  		 = "";
			String btnLimpar   		     = "";
			String erroPreenchaAno 		 = "";
			String erroPreencheMes       = "";
			String titMercadologico      = "";
			String titDescricao          = "";
			String titValorPlanejado 	 = "";
			String lblPaginaAnterior     = "";
			String lblPaginaProxima      = "";
			String msgConfirmaMudaPagina = "";
			String lbBtnOk               = "";
			String lbBtnMostrarDetalhes  = "";
			String lbBtnEsconderDetalhes = "";
			String lblDescricaoMercadologico = "";
			String todosNiveis           = "";
			String erroNivelDescricao    = "";
			String erroPeriodoMensal     = "";
			String erroValorInvalido     = "";
			String MPV_LOJA_VALUE        = "";
			String MPV_DESCRICAO_LOJA_VALUE  = "";
			String msgLojaInvalida       = "";
			
			codigosInternacionalizacao[0]  = "MPV_LBL_TITULO";
			codigosInternacionalizacao[1]  = "MPV_LBL_NIVEL_MERCADOLOGICO";
			codigosInternacionalizacao[2]  = "MPV_MES_ANO";
			codigosInternacionalizacao[3]  = "MPV_LBL_PAGINAS";
			codigosInternacionalizacao[4]  = "MPV_LBL_BTN_ALTERAR";
			codigosInternacionalizacao[5]  = "MPV_LBL_BTN_CANCELAR";
			codigosInternacionalizacao[6]  = "MPV_LBL_BTN_LIMPAR";
			codigosInternacionalizacao[7]  = "MPV_ERRO_PREENCHA_ANO";
			codigosInternacionalizacao[8]  = "MPV_ERRO_PREENCHA_MES";
			codigosInternacionalizacao[9]  = "MPV_TIT_MERCADOLOGICO";
			codigosInternacionalizacao[10] = "MPV_TIT_DESCRICAO";
			codigosInternacionalizacao[11] = "MPV_TIT_VALOR_PLANEJADO";
			codigosInternacionalizacao[12] = "MPV_ANTERIOR";
			codigosInternacionalizacao[13] = "MPV_PROXIMA";
			codigosInternacionalizacao[14] = "MPV_MSG_CONFIRMA_MUDA_PAGINA";
			codigosInternacionalizacao[15] = "BTN_OK";
			codigosInternacionalizacao[16] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[17] = "BTN_ESCONDER_DETALHES";
			codigosInternacionalizacao[18] = "MPV_MSG_MERCADOLOGICOS_INEXISTENTES";
			codigosInternacionalizacao[19] = "MPV_LBL_DESCRICAO_MERC";
			codigosInternacionalizacao[20] = "MPV_TODOS_NIVEIS";
			codigosInternacionalizacao[21] = "MPV_MSG_ERRO_NIVEL_DESCRICAO";
			codigosInternacionalizacao[22] = "ERRO_MSG_PADRAO_DATA_MENSAL";
			codigosInternacionalizacao[23] = "MPV_ERRO_VALOR_INVALIDO";
			codigosInternacionalizacao[24] = "MPV_LABEL_LOJA";
			codigosInternacionalizacao[25] = "MPV_MSG_LOJA_INVALIDA";
				
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		    try
			{
    			titulo 				= cte.busca("MPV_LBL_TITULO");
    			lblNivelMercadologico 	= cte.busca("MPV_LBL_NIVEL_MERCADOLOGICO");
	    		lblMesAno           = cte.busca("MPV_MES_ANO");
				lblPaginas 			= "<font face=Verdana,Arial,Helvetica color=#000000 size=2> <B>";
	    		lblPaginas          = new StringBuffer().append(lblPaginas).append(cte.busca("MPV_LBL_PAGINAS")).append("</B> </font>").toString();
	    		
	    		lblLoja		= cte.busca("MPV_LABEL_LOJA");
	    		msgLojaInvalida  	= cte.busca("MPV_MSG_LOJA_INVALIDA");
	    		btnAlterar   		= cte.busca("MPV_LBL_BTN_ALTERAR");
				btnLimpar   		= cte.busca("MPV_LBL_BTN_LIMPAR");
				btnCancelar  		= cte.busca("MPV_LBL_BTN_CANCELAR");
				erroPreenchaAno 	= cte.busca("MPV_ERRO_PREENCHA_ANO");
				erroPreencheMes   	= cte.busca("MPV_ERRO_PREENCHA_MES");
				titMercadologico 	= cte.busca("MPV_TIT_MERCADOLOGICO");
				titDescricao 		= cte.busca("MPV_TIT_DESCRICAO");
				titValorPlanejado 	= cte.busca("MPV_TIT_VALOR_PLANEJADO");
				lblPaginaAnterior 	= new StringBuffer().append("<< 10 ").append(cte.busca("MPV_ANTERIOR")).toString();
				lblPaginaProxima 	= new StringBuffer().append(cte.busca("MPV_PROXIMA")).append(" ").append(10).append(" >>").toString();
				msgConfirmaMudaPagina = cte.busca("MPV_MSG_CONFIRMA_MUDA_PAGINA");
				lbBtnOk           	  = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes  = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
				lblDescricaoMercadologico = cte.busca("MPV_LBL_DESCRICAO_MERC");
				todosNiveis = cte.busca("MPV_TODOS_NIVEIS");
				erroNivelDescricao = cte.busca("MPV_MSG_ERRO_NIVEL_DESCRICAO");
				erroPeriodoMensal = cte.busca("ERRO_MSG_PADRAO_DATA_MENSAL");
				erroValorInvalido = cte.busca("MPV_ERRO_VALOR_INVALIDO");
			}
			catch(ExcecaoObjetoInexistente erro)
			{
			    CSIDebug.println( "MontadorTemplate::montarTemplateDadosManutencaoPlanejamentoVendas->Erro_busca_contantes", 3 );
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
			
			String sepGrupo   = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();
			String sepDecimal = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
			
			CSIDebug.println("Verifica se eh a primeira vez...");
			boolean primeiraVez = false;
			boolean mostraMsgErro = false;
			boolean mudouParametrosBusca = false;
			
			if( request.getParameter("MPV_OPERACAO") == null )
			{
			    primeiraVez = true;
			}
			
			if (msgErro  != null)
			{
			    mostraMsgErro = true;
			    String[] codigosInternacionalizacaoErro = new String[1];
			    codigosInternacionalizacaoErro[0] = msgErro[0];
				ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
				try
				{
					System.out.println(new StringBuffer().append("Codigo => ").append(msgErro[0]).toString());
					mensagemErro = cteErro.busca(msgErro[0]);
					mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
					mensagemDetalhes = msgErro[2];
				}
				catch(ExcecaoObjetoInexistente erro)
				{
				    CSIDebug.println( "MontadorTemplate::montarTemplateDadosManutencaoPlanejamentoVendas->Erro_busca_contantes", 3 );
					throw new ExcecaoServlet(erro, "EX25", "", "");
				}
			}
			
			CSIDebug.println("Verifica se houve alguma mudanca nos parametros de busca");
			if(primeiraVez == false)
			{
			    if( !request.getParameter("MPV_EDIT_MES_ANO").equals(request.getParameter("MPV_ULTIMO_MES"))
			    ||!request.getParameter("MPV_COMBO_NIVEL_MERCADOLOGICO").equals(request.getParameter("MPV_ULTIMO_NIVEL"))
			    ||!request.getParameter("MPV_EDIT_DESCRICAO").equals(request.getParameter("MPV_ULTIMA_DESCRICAO")) )
			    {
			        mudouParametrosBusca = true;
			    }
			}
			
			CSIDebug.println("Primeira vez: " + String.valueOf(primeiraVez));
			CSIDebug.println("MSGERRO: " + String.valueOf(mostraMsgErro));
			    
			CSIDebug.println("Pega valores de mes e ano");
			String dataMensal = "";
			
			if(primeiraVez)
			{
			    CSIDebug.println("Pega data atual");
			    Data dataAtual = new Data();
			    int mesInt = dataAtual.getMes();
			    String valMes = new StringBuffer().append(mesInt).append("").toString();
			    if(mesInt < 10)
			    	valMes = new StringBuffer().append("0").append(valMes).toString();
		    	dataMensal = new StringBuffer().append(valMes).append(separadorData).append(String.valueOf(dataAtual.getAno())).toString();
			    CSIDebug.println("dataMensal: " + dataMensal );
		    }
		    else
		    {
			    CSIDebug.println("Recupera mes e ano...");
			    dataMensal = request.getParameter("MPV_EDIT_MES_ANO");
	     	    CSIDebug.println("DataMensal: " + dataMensal );
		    }		    

		    String mes = dataMensal.substring(0,2);
		    String ano = dataMensal.substring(3);
		    
			ArrayList niveis = new ArrayList();
			String linha = "";
			String nivel = "";
				
			CSIDebug.println("Pega niveis mercadologicos");
			Iterator conjNiveisMercadologico = null;
            try{
                    conjNiveisMercadologico = parametro.getClienteCadastroNivelMercadologico().busca().iterator();
            }
            catch(ExcecaoObjetoInexistente eoe){
                    CSIDebug.println("%%%%%%%%%%%%%%% ExcecaoObjetoInexistente");
                    throw new ExcecaoServlet(eoe,"CONS21","","");
            }
		    
			niveis = new ArrayList();
			while(conjNiveisMercadologico.hasNext())
			{
			    String[] valoresNiveis = new String[2];
			    NivelMercadologico nivelMercadologico = (NivelMercadologico)conjNiveisMercadologico.next();
			    valoresNiveis[0] = String.valueOf(nivelMercadologico.getOrdemNivel());
			    valoresNiveis[1] = StringUtil.allTrim(nivelMercadologico.getNome());
			    niveis.add(valoresNiveis);
			}
			
		    Collections.sort(niveis,new Comparator()
			    {
			        public boolean equals(Object obj)
			        {
			            return equals(obj);
			        }
			        
			        public int compare(Object obj1, Object obj2)
			        {
			            String[] object1 = (String[]) obj1;
			            String[] object2 = (String[]) obj2;
						if (Integer.parseInt(object1[0]) > Integer.parseInt(object2[0]) ) {
							return 1;
						} else if (Integer.parseInt(object1[0]) < Integer.parseInt(object2[0]) ) {
							return -1;
						} else {
							return 0;
						}  
			        }
		    });
		    
			linha = "";
			nivel = "";
			CSIDebug.println("Seleciona niveis");
			String descricaoMercadologico = "";
			if(primeiraVez)
			{
    			linha = new StringBuffer().append(" <OPTION VALUE=").append(todosNiveis).append("> ").append(todosNiveis).toString();
    			
			    for(int i=0; i < niveis.size(); i++)
			    {
			        String[] linhaValores = (String[])niveis.get(i);
			        linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(linhaValores[0]).append("> ").append(linhaValores[0]).append(" - ").append(linhaValores[1]).toString();
			    }
			}
			else
			{
			    nivel = request.getParameter("MPV_COMBO_NIVEL_MERCADOLOGICO");
			    CSIDebug.println("Nivel selecionado od usuario: " + nivel);
			    int i=0;
			    
			    boolean todos = false;
			    if(nivel.equals(todosNiveis))
			    {
			        linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(todosNiveis).append(" SELECTED>").append(todosNiveis).toString();
			        todos = true;
			    }
			    else
			    {
	    			linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(todosNiveis).append(">").append(todosNiveis).toString();
	    		}
	    		
			    for(i=0; i < niveis.size(); i++)
			    {
			        String[] linhaValores = (String[])niveis.get(i);
			        
			        if(todos)
			        {
	    		        linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(linhaValores[0]).append(">").append(linhaValores[0]).append(" - ").append(linhaValores[1]).toString();
			        }
			        else if(Integer.parseInt(nivel) == (i+1))
			            linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(linhaValores[0]).append(" SELECTED>").append(linhaValores[0]).append(" - ").append(linhaValores[1]).toString();
		            else
		                linha = new StringBuffer().append(linha).append(" <OPTION VALUE=").append(linhaValores[0]).append(">").append(linhaValores[0]).append(" - ").append(linhaValores[1]).toString();
	    		}
			    CSIDebug.println("Pega descricao");
			    descricaoMercadologico = request.getParameter("MPV_EDIT_DESCRICAO");
			    MPV_LOJA_VALUE = request.getParameter("MPV_LOJA");
			    MPV_DESCRICAO_LOJA_VALUE = request.getParameter("MPV_DESCRICAO_LOJA");

			}

		    CSIDebug.println("Pega loja...");
		    String idLoja        = request.getParameter("MPV_LOJA");
		    CSIDebug.println("Buscou loja: " + idLoja);
			
			String linhaVazia = "";
			String linhaPagina = "";
			String operacao = "";
			operacao = request.getParameter("MPV_OPERACAO");
			CSIDebug.println("Tipo da operacao: " + operacao);
			String tabela = "";
			String funcao = "";
			String paginaAtual = "";
			
			if( !primeiraVez && !mostraMsgErro )
			{
			    CSIDebug.println("Pega pagina atual...");
			    paginaAtual = request.getParameter("MPV_PAGINA");
				int p = Integer.parseInt(paginaAtual);
				CSIDebug.println("Pagina atual: " + p );
	    	    
	    	    if(request.getParameter("MPV_PAGINA_ANTERIOR").equals("true"))
	    	    {
	    	        CSIDebug.println("ANTERIOR!");
	    	        int i = p - 10;
	    	        if(i <= 10)
	    	        {
	    	            CSIDebug.println("Pagina 1");
	    	            p = 1;
	    	        }
	    	        else
	    	        {
	    	            CSIDebug.println("Calcula pagina...");
	    	            p = (i / 10) * 10 + 1;
	    	            
	    	            CSIDebug.println("p: " + paginaAtual );
	    	        }
	    	    }
	    	    else if(request.getParameter("MPV_PAGINA_PROXIMA").equals("true"))
	    	    {
	    	        CSIDebug.println("PROXIMA!");	        
	    	        int i=p;
	    	        for(i=p; i<Integer.MAX_VALUE; i++)
	    	        {
	    	            if( i % 10 == 0)
	    	            {	        
	    	                p = i + 1;
        	    	        CSIDebug.println("Pagina Atual: " + p);
	    	                break;
	    	            }
	    	        }
	    	    }
	    	    
    		    paginaAtual = String.valueOf(p);
    		    CSIDebug.println("Pagina atual: " + paginaAtual);
    			
				CSIDebug.println("Verifica operacao: " + operacao);
				CSIDebug.println("Valor de alterar: MPV_OPERACAO_ALTERAR"); 
				if( operacao.equals("MPV_OPERACAO_ALTERAR") )
				{
					CSIDebug.println("##########################################################");
					CSIDebug.println("alterar !!!!!!!!!!!!!!!!!!!!!");
					
					int i = 0;
					boolean sair = false;
					ArrayList listaMerc = new ArrayList();
					while( ! sair )
					{
					    String cod = request.getParameter( "valorLinhaCodMercadologico"+i );
					    if( cod == null )
					    {
					        sair = true;
					    }
					    else
					    {
					        String valorInicial = request.getParameter( "valorLinhaValorPlanejado"+i );
					        String valorDig = request.getParameter( "linha"+i );
					        CSIDebug.println("Valor Inicial: " + valorInicial );
					        CSIDebug.println("Valor Digitado: " + valorDig );
					        if( ! valorInicial.equals( valorDig ) )
					        {
                                valorDig = com.fensaro.util.StringUtil.removeChar( valorDig, sepGrupo.toCharArray()[0] );
                                valorDig = com.fensaro.util.StringUtil.trocaChar( valorDig, sepDecimal.toCharArray()[0], '.' );
					            CSIDebug.println("O mercadologico foi alterado: " + cod );
					            CSIDebug.println("Novo valor: " + valorDig );
					            Object[] vetor = new Object[2];
					            vetor[0] = cod;
					            vetor[1] = valorDig;
					            listaMerc.add( vetor );
					        }
					    }
						i++;
					}
					
					if( listaMerc.size() > 0 )
					{
						CSIDebug.println("Vai realizar a alteracao...");
						parametro.getClienteCadastroPlanejamentoVendas().mantemPlanejamentoVendas(listaMerc, idLoja, Integer.parseInt(mes), Integer.parseInt(ano), sessao);
						CSIDebug.println("Realiza a alteracao!");
					}
				}
				
				if(!mostraMsgErro)
				{
					CSIDebug.println("Fazer a busca!!!!!!!!!!!!!!!!!!!!!!!" );
					String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
					int ordenacao = 1;
					
					CSIDebug.println("Faz a busca dos mercadológicos passando os seguintes parametros:");
					CSIDebug.println("Nivel: " + nivel );
					CSIDebug.println("Codigo da funcao: " + codFuncao );
					CSIDebug.println("Num. Página: " + paginaAtual );
					CSIDebug.println("Linhas da tabela: 10" );
					CSIDebug.println("Ordenacao: " + ordenacao );
					CSIDebug.println("Loja: " + idLoja );
					CSIDebug.println("Mes: " + mes);
					CSIDebug.println("Ano: " + ano);
					
					Integer valorNivel = null;
					if( ! nivel.equals(todosNiveis) )
					{
					    valorNivel = new Integer( Integer.parseInt(nivel) );
					}
					
					if(mudouParametrosBusca)
					{
					    paginaAtual = "1";
					}
					
					CSIDebug.println("MontadorTemplate => ManutencaoPlanejamentoVendas => Vai buscar Mercadologicos");
					List resultado = parametro.getClienteCadastroPlanejamentoVendas().buscaPlanejVendas(valorNivel, descricaoMercadologico,
					                                                                           codFuncao, Integer.parseInt(paginaAtual),
					                                                                           10, 
					                                                                           ordenacao, idLoja, idLoja, Integer.parseInt(mes), 
					                                                                           Integer.parseInt(ano));
					
					if(resultado.size() == 0)
					{
					    CSIDebug.println("MontadorTemplate => MnautencaoPlanejamentoVendas => Usuario sem acesso aos mercadologicos");
					    throw new ExcecaoNaoLocal(null, "CONS25", "", "");
					}
					
					CSIDebug.println("MontadorTemplate => ManutencaoPlanejamentoVendas => Buscou Mercadologicos");
					
					ArrayList mercadologicos = (ArrayList)resultado.get(0);
					CSIDebug.println("Quantidade de mercadologicos: " + mercadologicos.size() );
					
                    int quantMerc = ((Long)resultado.get(1)).intValue();
                    CSIDebug.println("Quantidade: " + quantMerc);
		    				
					CSIDebug.println("vai montar a tabela...");
					int tamanhoPagina = 10;
					
			        funcao = "function VerificaNumero() {\n";
			        funcao = new StringBuffer().append(funcao).append("var retorno = true;\n").toString(); 
					
					String codMercadologico = "";
					String descricao = "";
					String valor = "";
					
					for(int i=0; i < tamanhoPagina; i++)
					{
					    if(i < mercadologicos.size())
					    {
					        CSIDebug.println("Pega valores...");
						    String[] linhaValores = (String[])mercadologicos.get(i);
							codMercadologico = linhaValores[0];
						    CSIDebug.println("Codigo: " + codMercadologico );
							descricao = linhaValores[1];
							
							if(descricao.length() > 30)
							    descricao = descricao.substring(0,31);

							CSIDebug.println("Descricao: " + descricao );
							valor = linhaValores[2];
							CSIDebug.println("Valor: " + valor);
					    }
					    else
					    {
						    codMercadologico = "";
						    descricao = "";
						    valor = "";
					    }
					    
					    String valorInternacionalizado = "";
					    CSIDebug.println("Vai internacionalizar numero: " + valor);
					    if(valor != "")
					    {
						    try
							{
					    	    CSIBigDecimal temp = new CSIBigDecimal(valor);
							    CSIDebug.println("CSIBigDecimal criado: " + temp.toString() );
			    				valorInternacionalizado = sessao.getParametrosInternacionalizacao().numeroToString(temp);
							}
		    				catch(Throwable e)
		    				{
		    					e.printStackTrace();
		    				}    
					        CSIDebug.println("Valor Internacionalizado: " + valorInternacionalizado );
					    }
					    
						CSIDebug.println("Monta linha...");
						tabela = new StringBuffer().append(tabela).append("<tr>").toString();

						tabela = new StringBuffer().append(tabela).append("<td width=130 bgcolor=#FFFFFF>&nbsp;").append(codMercadologico).append("</td>").toString();						
						
						tabela = new StringBuffer().append(tabela).append("<td width=250 bgcolor=#FFFFFF>&nbsp;").append(descricao).append("</td>").toString();
						
						tabela = new StringBuffer().append(tabela).append("<td width=130 bgcolor=#FFFFFF>").toString();
						tabela = new StringBuffer().append(tabela).append("<input class=valor type=text size=18 name=linha").append(i).append(" value= ").append("\"").append(valorInternacionalizado).append("\"").append(" OnChange=\"marcaModificacao()\"").append(">\n").toString();
						tabela = new StringBuffer().append(tabela).append("<input type=hidden name=valorLinhaCodMercadologico").append(i).append(" value= ").append(codMercadologico).append(">\n").toString();
						tabela = new StringBuffer().append(tabela).append("<input type=hidden name=valorLinhaValorPlanejado").append(i).append(" value= ").append(valorInternacionalizado).append(">\n").toString();
						tabela = new StringBuffer().append(tabela).append("</td>\n").toString();
						
						tabela = new StringBuffer().append(tabela).append("</tr>\n").toString();
						
						funcao = new StringBuffer().append(funcao).append("\tvar vr").append(i).append(" = document.formato.").append("linha").append(i).append(".value;\n").toString();
						funcao = new StringBuffer().append(funcao).append("vr").append(i).append(" = vr").append(i).append(".replace( \"").append(sepGrupo.toCharArray()[0]).append("\" , \"\" );\n").toString();
						funcao = new StringBuffer().append(funcao).append("vr").append(i).append(" = vr").append(i).append(".replace( \"").append(sepDecimal.toCharArray()[0]).append("\" , \".\" );\n").toString();
			
						funcao = new StringBuffer().append(funcao).append("\tif (isNaN(vr").append(i).append(")) {\n").toString();
						funcao = new StringBuffer().append(funcao).append("\t\tdocument.formato.linha").append(i).append(".select();\n").toString();
						funcao = new StringBuffer().append(funcao).append("\t\treturn false;\n").toString();
						funcao = new StringBuffer().append(funcao).append("\t} \n").toString();
					}
					
					funcao = new StringBuffer().append(funcao).append("return retorno;\n").toString(); 
					funcao = new StringBuffer().append(funcao).append("}\n").toString();
				    
					CSIDebug.println("Insere a linha referente às páginas");
					if(quantMerc > 10)	
					{
					    CSIDebug.println("Página: " + p);
					
						linhaPagina = new StringBuffer().append(linhaPagina).append(lblPaginas).append(": ").toString();
						if(p > 10)
						{
						    CSIDebug.println("Insere link anterior!");
						    linhaPagina = new StringBuffer().append(linhaPagina).append("<a href=javascript:mudaPaginaAnterior() > ").append(lblPaginaAnterior).append(" </a>&nbsp;").toString();
						}
						
						linhaPagina = new StringBuffer().append(linhaPagina).append( "[ " ).toString();
						
						CSIDebug.println("quantMerc: " + quantMerc );
						CSIDebug.println("tamanhoPagina: " + tamanhoPagina );
						
						int quantMaxPaginas = (quantMerc / 10) + 1;
						CSIDebug.println("Quantidade máxima de páginas: " + quantMaxPaginas);
						
						int indiceAuxiliar = 1;
						if(p != 10)
							indiceAuxiliar = (p / 10) * 10 + 1;
						CSIDebug.println("indiceAuxiliar da pagina: " + indiceAuxiliar );
						
						int quantPaginas = 0;
						for(int i=p; i<Integer.MAX_VALUE; i++)
						{	        
							if( i % 10 == 0)
							{	        
								CSIDebug.println("i: " + i);
								CSIDebug.println("quantMaxPaginas: " + quantMaxPaginas);
								
								if(i <= quantMaxPaginas)
									quantPaginas = 10;
								else if(quantMaxPaginas <= 10)
									quantPaginas = quantMaxPaginas;
								else
								{
									int j;
									for(j=quantMaxPaginas; j % 10 != 0;  j--)
								;
									quantPaginas = quantMaxPaginas - j;
								}
								break;
							}
						}
						
						CSIDebug.println("quantPaginas: " + quantPaginas);
						
						int indice;
						for(int i=0; i < quantPaginas; i++)
						{
							indice = i+indiceAuxiliar;
							CSIDebug.println("Copia indice: " + indice);
							if(indice == p)
							{
								linhaPagina = new StringBuffer().append(linhaPagina).append("<font face = Verdana,Arial,Helvetica  color=\"#000000\" size=2>").toString();
								linhaPagina = new StringBuffer().append(linhaPagina).append("").append(p).append("&nbsp;").toString();
								linhaPagina = new StringBuffer().append(linhaPagina).append("</font>").toString();
							}
							else
							{
								linhaPagina = new StringBuffer().append(linhaPagina).append("<a href=javascript:mudaPagina(").append(indice).append(") > ").append(indice).append(" </a>&nbsp;").toString();
								if(indice >= quantMerc)
								    break;
							}
						}
						linhaPagina = new StringBuffer().append(linhaPagina).append( " ] " ).toString();
						
						CSIDebug.println("pagina atual: " + p );
						
        	    		for(int i=p; i<Integer.MAX_VALUE; i++)
        	    		{
        	        		if( i % 10 == 0)
        	        		{    	        
                	    	    CSIDebug.println("i: " + i);
                	    	    CSIDebug.println("quantMaxPaginas: " + quantMaxPaginas);

        	        			if(i+1 <= quantMaxPaginas)
        	        			{
        	        				linhaPagina = new StringBuffer().append(linhaPagina).append("<a href=javascript:mudaPaginaProxima() > ").append(lblPaginaProxima).append(" </a>&nbsp;").toString();
        	        			}
        	        			break;
        	        		}
        	    		}
					}
				}
			}
			else
			{
				paginaAtual = "1";
				CSIDebug.println("Pagina atual: " + paginaAtual);
				
				funcao = new StringBuffer().append(funcao).append("function VerificaNumero(){\n").toString();
				funcao = new StringBuffer().append(funcao).append("return true;\n").toString();
				funcao = new StringBuffer().append(funcao).append("}\n").toString();
				
				CSIDebug.println("Monta a tabela a primeira vez!!!!");
				for(int i=0; i < 10; i++)
				{
					tabela = new StringBuffer().append(tabela).append("<tr>").toString();
					tabela = new StringBuffer().append(tabela).append("<td width=130 bgcolor=#FFFFFF>&nbsp;</td>").toString();
					tabela = new StringBuffer().append(tabela).append("<td width=350 bgcolor=#FFFFFF>&nbsp;</td>").toString();
					tabela = new StringBuffer().append(tabela).append("<td width=130 bgcolor=#FFFFFF>").toString();
					tabela = new StringBuffer().append(tabela).append("<input type=text size=18"+"name=linha").append(i).append(">").toString();
					tabela = new StringBuffer().append(tabela).append("<input type=hidden name=valorLinha").append(i).append(" value= ").append(linhaVazia).append(">").toString();
					tabela = new StringBuffer().append(tabela).append("</td>").toString();
					tabela = new StringBuffer().append(tabela).append("</tr>").toString();
				}
			}
		    
	    	CSIDebug.println("Seta constantes da pagina");
        	String[] paramCODE = {
            "#BACK_P2K#",
            "#IP#",
            "#PORTA#",
            "#NA_IDSESSAO#", 
            "#IDSESSAO#",	 
            "#CONS_MANUTENCAO_PLANEJ_VENDAS_SERVLET#",	       
              
            "#TITULO#",
    	    "#LABEL_MES_ANO#",
    	    "#MPV_EDIT_MES_ANO#",
    	    "#LABEL_NIVEL#",
    	    "#MPV_COMBO_NIVEL_MERCADOLOGICO#",
    	    "#NIVEIS_MERCADOLOGICO#",
               
    		"#TABELA_PLANEJAMENTO_VENDAS#",
    		"#PAGINAS#",
    		            
    		"#MPV_OPERACAO#",
            "#MPV_TIPO_OPERACAO#",
            "#MPV_OPERACAO_BUSCAR#",
            "#MPV_OPERACAO_ALTERAR#",
               
            "#MSG_PREENCHA_ANO#",
    		"#MSG_PREENCHA_MES#",

            "#LABEL_BTN_ALTERAR#",
            "#BTN_ALTERAR#",

            "#LABEL_BTN_LIMPAR#",
            "#BTN_LIMPAR#",

            "#LABEL_BTN_CANCELAR#",
            "#BTN_CANCELAR#",
            "#STATUS_BAR#",
                                              
            "#FIG_LOCALIZAR_CSI#",
            "#FIG_HELP_CSI#",
               
            "#MPV_MES_ANO#",
    		"#MPV_TIT_MERCADOLOGICO#",
    		"#MPV_TIT_DESCRICAO#",
    		"#MPV_TIT_VALOR_PLANEJADO#",
    		
    		"#MPV_MUDA_PAGINA#", 
    		"#MPV_PAGINA#",
    		"#MPV_NUM_PAGINA#",
    		"#MPV_MSG_CONFIRMA_MUDA_PAGINA#",
    		"#MPV_PAGINA_PROXIMA#",
    		"#MPV_NUM_PAGINA_PROXIMA#",
    		
    		"#MPV_MUDA_PAGINA_ANTERIOR#",
    		"#MPV_MUDA_PAGINA_PROXIMA#",
    		"#MPV_PARAMETRO_NUM_PAGINA#",


	        "#MPV_MOSTRA#",
	        "#SERVLETERRO#",
	        "#MENSAGEM_ERRO#",
	        "#NA_MENSAGEM_ERRO#",
	        "#DETALHES#",
	        "#NA_DETALHES#",
	        "#LB_BTNOK#",
	        "#NA_LB_BTNOK#",
	        "#LB_BTNMOSTRARDETALHES#",
	        "#NA_LB_BTNMOSTRARDETALHES#",
	    	"#LB_BTNESCONDERDETALHES#",
	    	"#NA_LB_BTNESCONDERDETALHES#",
    		"#MPV_PAGINA_ANTERIOR#",
    		"#MPV_NUM_PAGINA_ANTERIOR#",
    		"#MPV_NUM_PAGINA_PROXIMA#",
	        "#LABEL_DESCRICAO_MERC#",
			"#MPV_EDIT_DESCRICAO#",
			"#MPV_DESCRICAO#",
			"#MPV_TODOS_NIVEIS#",
			"#MENSAGEM_ERRO_NIVEL_DESCRICAO#",
			"#MPV_ULTIMO_MES_ANO#",
			"#MPV_VALOR_ULTIMO_MES_ANO#",
			"#MPV_ULTIMO_NIVEL#",
			"#MPV_VALOR_ULTIMO_NIVEL#",
			"#MPV_ULTIMA_DESCRICAO#",
			"#MPV_VALOR_ULTIMA_DESCRICAO#",
			"#SEPARADOR_DATA#",
			"#QUANT_DIG_ANO#",
    	    "#MSG_PERIODO_MENSAL_INVALIDO#",
			"#TAM_MAX_DATA_MENSAL#",
			"#TAM_DATA_MENSAL#",
			"#FUNCTION_VERIFICA_NUMERO#",
			"#ERRO_VALOR_INVALIDO#",
			"#MPV_LABEL_LOJA#",
			"#MPV_DESCRICAO_LOJA#",
			"#MPV_LOJA#",
            "#FIG_BROWSER#",
            "#NA_CAMPOALVO#",
            "#NA_CAMPOALVODESC#",
            "#NA_FRAME_ALVO#",
            "#MPV_LOJA_VALUE#",
            "#MPV_DESCRICAO_LOJA_VALUE#",
			"#MPV_MSG_LOJA_INVALIDA#"};
			
        	String[] paramVALUE    = {
                ServletParametroSP.BACK_P2K, 
    	        ip, 
    	        ServletParametroSP.PORTA,
                ServletParametroSP.NA_IDSESSAO,
                idSessao,	 
                ServletParametroSP.MANUTENCAO_PLANEJ_VENDAS_SERVLET,	       
	           
            	titulo,
       	    	lblMesAno,
       	    	"MPV_EDIT_MES_ANO",
       	    	lblNivelMercadologico,
       	    	"MPV_COMBO_NIVEL_MERCADOLOGICO",
       	    	linha,
       	    	            
    			tabela,
	    		linhaPagina,
    			                
			    "MPV_OPERACAO",
               	"MPV_TIPO_OPERACAO",
               	"MPV_OPERACAO_BUSCAR",
               	"MPV_OPERACAO_ALTERAR",
               	
               	erroPreenchaAno,
	    		erroPreencheMes,

                btnAlterar,
                "MPV_BTN_ALTERAR",
	
	            btnLimpar,
	            "MPV_BTN_LIMPAR",
	
	            btnCancelar,
                "MPV_BTN_CANCELAR",
                criarStatusBarHTML(parametro,idSessao),
                       	            
                ServletParametroSP.FIG_LOGO_CONSULTA,
                ServletParametroSP.FIG_HELP,

                escapeHtml(dataMensal),
	    		titMercadologico,
	    		titDescricao,
	    		titValorPlanejado,
	    		
	    		"mudaPagina", 
	    		"MPV_PAGINA",
	    		paginaAtual,
	    		msgConfirmaMudaPagina,
	    		"MPV_PAGINA_PROXIMA",
	    		"false",
	    		
	    		"mudaPaginaAnterior", 
	    		"mudaPaginaProxima", 
	    		"numPagina",
		    		    		
				String.valueOf(mostraMsgErro),
        		ServletParametroSP.TELA_ERROSERVLET, 
        		mensagemErro,
				"NA_MENSAGEM_ERRO",
				mensagemDetalhes,
				"NA_DETALHES",
				lbBtnOk,
				"NA_LB_BTNOK",
				lbBtnMostrarDetalhes,
				"NA_LB_BTNMOSTRARDETALHES",
		    	lbBtnEsconderDetalhes,
		    	"NA_LB_BTNESCONDERDETALHES",
	    		"MPV_PAGINA_ANTERIOR",
		    	"false",
		    	"false",
		    	lblDescricaoMercadologico,
				"MPV_EDIT_DESCRICAO",
				escapeHtml(descricaoMercadologico),
				todosNiveis,
				erroNivelDescricao,
				"MPV_ULTIMO_MES",
				escapeHtml(dataMensal),
				"MPV_ULTIMO_NIVEL",
				escapeHtml(nivel),
				"MPV_ULTIMA_DESCRICAO",
				escapeHtml(descricaoMercadologico),
				String.valueOf(separadorData),
				String.valueOf(quantDigitosAno),
				erroPeriodoMensal,
				String.valueOf( dataMensal.length() ),
				String.valueOf( dataMensal.length() + 2 ),
				funcao,
				erroValorInvalido,
				lblLoja,
				"MPV_DESCRICAO_LOJA",
				"MPV_LOJA",
                ServletParametroSP.FIG_BROWSER,
                ServletParametroSP.NA_CAMPOALVO,
                ServletParametroSP.NA_CAMPOALVODESCRICAO,
		    	"NA_FRAME_ALVO",
		    	escapeHtml(MPV_LOJA_VALUE),
		    	escapeHtml(MPV_DESCRICAO_LOJA_VALUE),
				msgLojaInvalida};				
			
			CSIDebug.println("Monatdor Template -> Saindo...");
			try
			{
				arquivo = estilo;
				arquivo = formataData;
				arquivo = template;
	    		String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
	    		stBuffer.append(html);
    		}
		   	catch(FileNotFoundException e)
			{
				throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
			}
		    return stBuffer.toString();
		}

		private static String escapeHtml(String texto)
		{
			if (texto == null)
				return null;
			StringBuffer sb = new StringBuffer(texto.length());
			for (int i = 0; i < texto.length(); i++)
			{
				char c = texto.charAt(i);
				switch (c)
				{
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
