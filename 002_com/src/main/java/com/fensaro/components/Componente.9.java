package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class Componente implements TransicaoEstadoListener
{
	/**
	 * Atualiza a tela com o menu lido do arquivo <nomeEstado>.menu.
	 * @param componente componente
	 * @param nomeEstado nome do estado para construção do menu
	 * @param exibirMenu indica se é para exibir o menu
	 * @return tabela que associa o codigo de cada opcao do menu a sua tecla, ou null em caso de erro
	 */
	
	public static final Hashtable atualizaTela(Componente componente, String nomeEstado, boolean exibirMenu)
	{
		final String EXTENSAO = ".menu";
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = ((PDV)componente).getDicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();
		String tipoDespesa = null;
		String tipoOperacaoCMOS = null;
		TipoDespesa tpDespesa = null;
		String []formasHabilitadas = null;
		GerenciadorCMOS cmos = null;
		ArrayList listaPagamentos = new ArrayList();
	
		// Numero de campos da tela de transacoes pendentes
	  	final int tamanhoMenuTransPend = 29;
			
		try
		{
			// The pending-transactions fields are always cleared, whatever the state. A missing
			// field stops the clearing at that point, and only a log line is written.
			for(int i=0; i<tamanhoMenuTransPend; i++)
			{				
				CampoCompleto cc = (CampoCompleto) campos.getCampo("TELA_TRANS_PEND_"+(i+1));
				cc.setValorAtual("");
				cc.setVisivel(true);							
			}
			
			CSIDebug.println("Componente::atualizaTela:TELA_TRANS_PEND_:Limpando Menus");
		}
		catch(ExcecaoCampoNaoEncontrado e)
		{
			CSIDebug.println("Componente::atualizaTela:TELA_TRANS_PEND_:Campo nao encontrado");
		}
		
		// CMOS data is only used when the peripheral is a GerenciadorCMOS; otherwise the expense
		// type, operation type and cmos all stay null.
		if ((componente != null) && (componente.getPerifericos() != null) &&
		    (componente.getPerifericos().getCmos() != null) &&
		    (componente.getPerifericos().getCmos() instanceof GerenciadorCMOS))
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			
			// Obtendo a lista dos pagamentos realizados
			listaPagamentos = cmos.getListaPagamentos();
			
			if (cmos.getTiposDespesas() != null && cmos.getTipoDespesa() != null)
				tpDespesa = (TipoDespesa)cmos.getTiposDespesas().get(cmos.getTipoDespesa());
			
			if (tpDespesa != null)
				tipoDespesa = tpDespesa.getCodigo();
			
			tipoOperacaoCMOS = cmos.getTipoDeOperacao();
		}
		
		CSIDebug.println("Componente::atualizaTela::tipoDespesa - " + tipoDespesa);
		CSIDebug.println("Componente::atualizaTela::tipoOperacaoCMOS - " + tipoOperacaoCMOS);
		
		final int tamanhoMenu = 16;
		Hashtable hashCodigoTecla = new Hashtable();
	  	try
	  	{
	  		// All menu fields are blanked before the file is read, so entries left from an earlier
	  		// screen do not remain visible.
	  		for(int i=0; i<tamanhoMenu; i++)
	  		{				
	  			CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+(i+1));
	  			cc.setValorAtual("");
		  		
		  		if (exibirMenu)
		  			cc.setVisivel(true);
		  		else
		  			cc.setVisivel(false);
	  		}
	  		CSIDebug.println("Componente::atualizaTela::Limpando Menus");
	  	}
	  	catch(ExcecaoCampoNaoEncontrado e)
	  	{
	  		CSIDebug.println("Componente::atualizaTela::Campo nao encontrado");
	  	}
	  	FileReader fr = null;
		BufferedReader rd = null;
		boolean incluiMenuCancelamento = false;
				
		try
		{
			// Without an expense type the title-payment state reads the "_SEM_DESPESA" menu file
			// instead, and the CMOS-specific branch further down is then skipped because the state
			// name no longer matches.
			if (nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO"))
			{
				if (tpDespesa == null)
					nomeEstado = "RECEBIMENTO_PAGTO_TITULO_SEM_DESPESA";
			}
			fr = new FileReader(nomeEstado +  EXTENSAO);
			rd = new BufferedReader(fr);
			
			int numeroMenu = 1;
			
			int contador = 1;
			while(true)
			{
				String linha = rd.readLine();
				CSIDebug.println("Componente::atualizaTela::Linha lida = "+linha);
				// The first empty line ends the menu file; any lines after it are never read.
				// Lines starting with "-" are skipped.
				if(linha == null || linha.equalsIgnoreCase(""))
					break;					
				
				if(!linha.startsWith("-"))
				{
					
					// Tokenizo toda linha encontrada.
					int tokenAtual = 0;
					StringTokenizer st = new StringTokenizer(linha,"#");
					
					// Ver se estado necessita de teste especial (para montar o menu de transacao especifica do CMOS)
					if (nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO") && tipoDespesa!=null)
					{
						if ( (tpDespesa!=null) && (tpDespesa.getTipoOperacao() == 1) )
							componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV643"),"",0,0);
						
						String tipoOperacao = "";
						String codigoDespesa = "";
						formasHabilitadas = null;
						
						while (st.hasMoreTokens())
						{
							if(tokenAtual == 0)
							{
								tipoOperacao = st.nextToken().trim();
								tokenAtual++;						
							}
							else
							{
								// Verificar se eh o tipo de operacao corrente
								if (tipoOperacao.equalsIgnoreCase(tipoOperacaoCMOS))
								{
									codigoDespesa = st.nextToken().trim();
									CSIDebug.println("Componente::atualizaTela::Linha temp = "+codigoDespesa);
									// Verificar se eh o tipo de despesa corrente
									if (codigoDespesa.equalsIgnoreCase(tipoDespesa))
									{
										if (tpDespesa!=null)
										{
										  	CSIDebug.println("Componente::atualizaTela::Setei formas");
										    formasHabilitadas = tpDespesa.getFormas();
										}
										break; // Achei minha despesa corrente; Posso sair do while
									}
									tokenAtual++;
								}
								else
									break; // Nao eh o tipo de operacao corrente; Posso sair do while
							} // else
						} // While
						
						CSIDebug.println("Componente::atualizaTela::Formas - "+formasHabilitadas);
						if (formasHabilitadas != null)
						{
							boolean jaIncluiTeclaCartaoOff = false;
					        
							// gera as teclas a partir das formas; 
							
							String codigo = "";
							// Payment keys are numbered by contador, not numeroMenu, so they fill
							// MENU_1, MENU_2, ... in order across all matching lines. A form whose
							// key is missing does not advance contador, so the next form reuses
							// the same slot, apart from the single "CARTAO OFF" entry.
							for (int i=0; i<formasHabilitadas.length; i++)
							{
								codigo = contador + "";
						  		codigo = StringUtil.completeStringZERO(codigo, 2);
					  			// Each form must be numeric text; a non-numeric form throws
					  			// NumberFormatException, which no catch in this method handles.
					  			int forma = Integer.parseInt(formasHabilitadas[i]);
								
					  			CSIDebug.println("Componente::atualizaTela::forma"+forma);
	  			
					  			CSIDebug.println("Componente::atualizaTela::contador"+contador);
					  			
								CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+contador);
								
	  							Tecla tecla = null;
	  							try	
	  							{
									// Keys found in the CMOS cache are reused; otherwise they are
									// looked up with buscaTecla and stored back so later screens
									// skip the lookup. If the put fails the key is treated as
									// missing.
									if (cmos != null && cmos.getHashCodigoTeclaRecebimento() != null)
									{
										Hashtable rec = cmos.getHashCodigoTeclaRecebimento();
										tecla = (Tecla)rec.get(new ChaveInteira(forma)); 
										if (tecla == null)
										{
											CSIDebug.println("Componente::atualizaTela::Nao Achei tecla na hash. Vou fazer busca no banco...");
											tecla = buscaTecla(componente, new ChaveInteira(forma), nomeEstado);
											// Guardando a tecla no Hashtable de teclas
											try { rec.put(new ChaveInteira(forma),tecla); }
											catch(Exception e) { tecla = null; } // Nao achei tecla pra guardar
											cmos.setHashCodigoTeclaRecebimento(rec);
										}
										else
											CSIDebug.println("Componente::atualizaTela::Achei tecla na hash - "+tecla);
									}
									else
									{
										CSIDebug.println("Componente::atualizaTela::CMOS nula. Vou fazer busca no banco...");
	  									tecla = buscaTecla(componente, new ChaveInteira(forma), nomeEstado);
										// Guardando a tecla no Hashtable de teclas
										Hashtable rec = new Hashtable();
										rec.put(new ChaveInteira(forma),tecla);
										cmos.setHashCodigoTeclaRecebimento(rec);
									}
									CSIDebug.println("Componente::atualizaTela::tecla" + tecla);
// Nome nas teclas		
									if (tecla != null)
									{
										String nomeTecla = tecla.getDescricao();
										ConstantesConfiguracao arquivo = null;
										try
										{
											// The key label comes from the "descricaoRecebimentos"
											// configuration when available, and from the key's own
											// description if reading it fails.
											arquivo = new ConstantesConfiguracao("descricaoRecebimentos");
											nomeTecla = arquivo.getDescricao(tecla.getCodigo());
										}
										catch(Exception e)
										{
											nomeTecla = tecla.getDescricao();
											CSIDebug.println(e);
										}
										cc.setValorAtual(codigo + "   " + nomeTecla); // Montando a tecla junto com seu codigo de Tecla
										contador ++;
									}
									else
									{
											// A form without a key shows as "CARTAO OFF" and maps
											// to "CARTAO_OFF", but this happens at most once per
											// line; other forms without keys are dropped and leave
											// no menu entry.
											if (!jaIncluiTeclaCartaoOff)
											{
												cc.setValorAtual(codigo + "   " + "CARTAO OFF"); // Somente add a tecla offline a table
									  			hashCodigoTecla.put(codigo,"CARTAO_OFF");
								  				jaIncluiTeclaCartaoOff = true;
								  				contador ++;
											}
									}    		
			  						
	  								// Both branches make the field visible, so generated payment
	  								// keys show even when exibirMenu is false.
	  								if (exibirMenu)
			  							cc.setVisivel(true);
			  						else
			  							cc.setVisivel(true);
			  						
			  						CSIDebug.println("Componente::atualizaTela::MENU_"+ numeroMenu + " :: " + cc.getValorAtual());
									
			  						if (tecla != null)
		    		  					hashCodigoTecla.put(codigo,tecla.getCodigo());
								    					  						
								} 	
	  							catch (ExcecaoP2k e)
								{
	  								CSIDebug.println(e);
										if (!jaIncluiTeclaCartaoOff)
										{
											cc.setValorAtual(codigo + "   " + "CARTAO OFF"); // Somente add a tecla offline a table
								  			hashCodigoTecla.put(codigo,"CARTAO_OFF");
							  				jaIncluiTeclaCartaoOff = true;
							  				contador ++;
										}
								}
			  					finally
			  					{
			  						numeroMenu++;
			  					}
							}
						}  
						continue; // volta pro While externo
					} // Fim do if para checar as transacoes de CMOS
					
                    // The PAGTO_CREDIARIO state uses the pending-transactions screen. Each menu
                    // line is passed to preencheTipoPagamentoNaTela, which only happens when the
                    // menu is shown, while numeroMenu still advances either way, and the last
                    // transactions are filled in again for every line.
                    if (nomeEstado.equalsIgnoreCase("PAGTO_CREDIARIO"))
                    {
						CSIDebug.println("####Componente::atualizaTela::INICIO::EH PAGAMENTO_CREDIARIO");
						CSIDebug.println("Componente::atualizaTela::listaPagamentos -> "+listaPagamentos);
						CSIDebug.println("Componente::atualizaTela::ANTES::preencheTipoPagamentoNaTela("+linha+","+numeroMenu+","+campos+","+hashCodigoTecla+");");
                    	if (exibirMenu)
                    		preencheTipoPagamentoNaTela(linha, numeroMenu, campos, hashCodigoTecla);
						CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheTipoPagamentoNaTela("+linha+","+numeroMenu+","+campos+","+hashCodigoTecla+");");
						CSIDebug.println("Componente::atualizaTela:: numeroMenu-> "+numeroMenu);
						numeroMenu++;
					
						CSIDebug.println("Componente::atualizaTela::ANTES::if(preencheTelaNull && listaPagamentos == null) {");
						if (listaPagamentos == null)
						{
                            CSIDebug.println("Componente::atualizaTela::DENTRO::if(preencheTelaNull && listaPagamentos == null) {");
							CSIDebug.println("Componente::atualizaTela::ANTES::preencheAsUltimasTransacoesNaTelaNull("+componente+","+campos+");) {");
							preencheAsUltimasTransacoesNaTelaNull(componente, campos);
							CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheAsUltimasTransacoesNaTelaNull("+componente+","+campos+");) {");
                        }
						else if (listaPagamentos != null)
						{
                            CSIDebug.println("Componente::atualizaTela::DENTRO::else if(preencheTela && listaPagamentos != null) {");
							CSIDebug.println("Componente::atualizaTela::ANTES::preencheAsUltimasTransacoesNaTela("+componente+","+listaPagamentos+","+campos+",20);) {");
							preencheAsUltimasTransacoesNaTela(componente, listaPagamentos, campos, 20);
							CSIDebug.println("Componente::atualizaTela::DEPOIS::preencheAsUltimasTransacoesNaTela("+componente+","+listaPagamentos+","+campos+",20);) {");
                        }
						
						CSIDebug.println("####Componente::atualizaTela::FIM::EH PAGAMENTO_CREDIARIO");

						continue;
                    }
                    else 
                    {
					            
                    // Generic line format: "code#description#key". The code is left-padded with
                    // zeros to two characters, e.g. "3" becomes "03", and that padded code is the
                    // key in the returned table. Tokens after the third are ignored.
                    String codigo = "";
					String descricao = "";
					String tecla = "";	
									
					while (st.hasMoreTokens())
					{
						if(tokenAtual == 0)
						{
							codigo = st.nextToken().trim();
							// Concatena campos menores que 2 com '0';
							codigo = StringUtil.completeStringZERO(codigo, 2);
						}
						else if(tokenAtual == 1)
						{	
							descricao = st.nextToken().trim();
						}
						else if(tokenAtual == 2)
						{
							tecla = st.nextToken().trim();
						}
						tokenAtual++;
					}
					                        
					// The menu fields are consecutive, so a file with more option lines than menu
					// fields (16 are cleared above) ends in ExcecaoCampoNaoEncontrado, and the
					// whole method then returns null.
					CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+numeroMenu);
					cc.setValorAtual(codigo + "   " + descricao);
					if (exibirMenu)
						cc.setVisivel(true);
					else
						cc.setVisivel(false);
					CSIDebug.println("Componente::atualizaTela::MENU_"+ numeroMenu + " :: " + cc.getValorAtual());
					
					hashCodigoTecla.put(codigo,tecla);
					
					numeroMenu++;
                    } // fim do else de EH PAGAMENTO_CREDIARIO
				}        
			}
			
			// Inclui o codigo da tecla de cancelar qualquer item
			if (!incluiMenuCancelamento && nomeEstado.equalsIgnoreCase("RECEBIMENTO_PAGTO_TITULO") && tpDespesa!=null)
			{
				// Runs once after the file is read, only for title payment with a known expense
				// type. The cancel entry takes the next free position after the generated payment
				// keys, e.g. if three forms were placed (01, 02, 03) it becomes MENU_4 with code
				// "04".
				CampoCompleto cc = (CampoCompleto) campos.getCampo("MENU_"+contador);
				String codigo = StringUtil.completeStringZERO(contador + "",2);
				
				// Only the first 12 characters of the PDV501 text are shown; a message shorter
				// than 12 characters makes substring throw here.
				cc.setValorAtual(codigo + "   " + MensagensPDV.getDescricao("PDV501").substring(0,12)); // Montando a tecla junto com seu codigo de Tecla
				if (exibirMenu)
		  			cc.setVisivel(true);
		  		else
		  			cc.setVisivel(false);
		  		
		  		CSIDebug.println("Componente::atualizaTela::MENU_"+ contador + " :: " + cc.getValorAtual());
		  		
		  		hashCodigoTecla.put(codigo,"CANCELA_QUALQUER_ITEM");
				
				contador ++;
				incluiMenuCancelamento = true;
			}
		    CSIDebug.println("##Componente::atualizaTela:: ANTES:: EXIBIR TELA");
            if (nomeEstado.equalsIgnoreCase("PAGTO_CREDIARIO")) 
            {
            	CSIDebug.println("Componente::atualizaTela:: ANTES:: De imprimir a tela #transPend# ");
                componente.getGerenciadorFrames().exibeTela("transPend", dic);
                if (cmos != null)
                	cmos.setUltimaTela("transPend", 
                	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                	                   dic.getConjuntoCampos());
                CSIDebug.println("Componente::atualizaTela:: DEPOIS:: De imprimir a tela #transPend# ");
            }
            else 
            {
                CSIDebug.println("Componente::atualizaTela:: ANTES:: De imprimir a tela #telaMenu# ");
                componente.getGerenciadorFrames().exibeTela("telaMenu", dic);
                if (cmos != null)
                	cmos.setUltimaTela("telaMenu", 
                	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                	                   dic.getConjuntoCampos());
            	CSIDebug.println("Componente::atualizaTela:: DEPOIS:: De imprimir a tela #telaMenu# ");
            }
            CSIDebug.println("##Componente::atualizaTela:: DEPOIS:: EXIBIR TELA");	                       

	  		// The operator prompt is shown only after the menu screen has been displayed; an error
	  		// above skips it.
	  		componente.getPerifericos().imprimeDisplayOperador(   
					true,false,true,"ZZ",1,18,               
					inter.getSeparadorDecimal(), 
					inter.getSeparadorGrupo(), 
					false, 
						MensagensPDV.getDescricao("ENOP55"),1,
					0, null,
					new String[]{"ENTRA","VOLTA"},false);

		}
		catch(FileNotFoundException e)
		{
			CSIDebug.println("** Componente :: atualizaTela : Arquivo para estado: " + nomeEstado + " nao encontrado!");
			CSIDebug.println("** Componente :: atualizaTela : FileNotFoundException");
			hashCodigoTecla = null;
			String valor = ParametrosGeraisPDV.getDescricao("SOLICITA_VALOR_RECEBIMENTO");
			if (valor != null && valor.equalsIgnoreCase("true"))
			{
				try
				{
					componente.getGerenciadorFrames().exibeTela("telaBranco",dic);
                    if (cmos != null)
                    	cmos.setUltimaTela("telaBranco", 
                    	                   componente.getGerenciadorFrames().getCodigoCamposUsados(),
                    	                   dic.getConjuntoCampos());
				}
				catch(Exception e2)
				{
					CSIDebug.println(e2);
				}
		    }
		}	
		catch(IOException e)
		{
			CSIDebug.println("** Componente :: atualizaTela : Arquivo para estado: " + nomeEstado + " nao encontrado!");
			CSIDebug.println("** Componente :: atualizaTela : IOException");
			hashCodigoTecla = null;
		}
		catch(ExcecaoCampoNaoEncontrado e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoCampoNaoEncontrado");
			hashCodigoTecla = null;
		}
		catch(ExcecaoArquivoInvalido e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoArquivoInvalido");
			hashCodigoTecla = null;
		}
		catch(ExcecaoConjuntoArquivoInvalido e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoConjuntoArquivoInvalido");
			hashCodigoTecla = null;
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println("** Componente :: atualizaTela : ExcecaoNaoLocal");
			CSIDebug.println(e);
			hashCodigoTecla = null;
		}
		finally
		{
			// Both readers are closed, and a failure while closing is ignored so that it cannot
			// replace the result.
			if (fr != null)
				try { fr.close(); } catch (Exception e) {}
			if (rd != null)
				try { rd.close(); } catch (Exception e) {}
		}
		return(hashCodigoTecla);
	}
}
