package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.ConstantesDadoGenericoValidacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoGenericoValidacao;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.IntValidacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.lang.reflect.Constructor;
import java.util.Enumeration;

public class MicProcessaRecebimentoGenerico extends MicRecebimentosPlanos {

	/**
	 * @param componente			Componente que está chamando a MIC.
	 * @param eventoTransicao		Evento de transição ocorrido na passagem de estado.
	 * @param macroOperacao			Macro operação corrente.
	 * 
	 */
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> INICIO");
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}		//fim do try-catch

		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();

		/**@todo CONTROLE DE REENTRANCIA */

		/**
		 * verifica se existem dados de recebimentos na cmos. Se nao existir, significa que foi o
		 * primeiro entrada desta MIC para esse recebimento. se existir, significa que ja passou
		 * por aqui e nao deve fazer nada...
		 */
		ControladorPerifericos perifs = componente.getPerifericos();

		if(!cmos.existeDadosRecebimento()) {
			CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> Nao existem dados de recebimentos");
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			int numRecebimento=cmos.getNumRecebimento();
			Recebimento recebimento=cmos.getRecebimento(numRecebimento+1);
			FormaGenerica forma = null;
			ChaveInteira chave = null;
			chave = (ChaveInteira)recebimento.getFormaRecebimentoAssociada();
			try {
				/**@todo PASSAR PARA O DELEGA. tem que retirar o BeginTransaction, commit e rollback abaixo. Utilizar o Delega */
				conc.getCadastroBancoProdutos().beginTransaction(6);
				/**@todo Concentrador de cadastros não deverá passar a Classe específica neste método, esse método deverá ser genérico */
				forma = (FormaGenerica)conc.getCadastroFormasRecebimento().busca(chave);
				conc.getCadastroBancoProdutos().commitTransaction();
			}catch (ExcecaoP2k e) {
				try {
					conc.getCadastroBancoProdutos().rollbackTransaction();
				}catch (ExcecaoLocal ex) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO12");
				return 1;
			}		//fim do try-catch

			/*
			 * Verifica se tem que mostrar descricao forma recebimento
			 */
			boolean exibeDescForma = new Boolean(ParametrosGeraisPDV.getDescricao("EXIBE_NOME_FORMA_GENERICA")).booleanValue();

			boolean formaNula = false;
			if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {
				ParametroMacroPlanoRecMoeda param = (ParametroMacroPlanoRecMoeda)macroOperacao;
				formaNula = param.getForma() == null;
			}		//fim do if

			if(exibeDescForma && formaNula) {
                try {
                    int retorno = exibeMensagemForma(perifs, forma.getDescricao(),"");
					if (retorno == 1)
						return 1;
                    else {
                        if(retorno == 2)
                            return 1;
					}
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
                    return 1;
                }     //fim do try-catch
            }//Fim do if

			/**
			 * o campo "forma[x]" do recebimento possui um arraylist de recebimentos genericos.
			 */
			if (recebimento instanceof RecebimentoAPrazo) {
				/*A variavel "repeteDadoGenerico" serve para informar se ela devera repetir alguns dados de dado generico
				  caso aja suma transacao por exemplo em que vários recebimentos aconteçam, o usuario informa se deseja que
				  repita os dados interiores a dado generico, como "codigo autorizacao" num "dado generico".*/
				int qtsRecebimentosGenericos = ((RecebimentoAPrazo)recebimento).getRecebimentos().tamanho();

				boolean repeteDadoGenerico = true;
				String repeteDadoGenerico_str = ParametrosGeraisPDV.getDescricao("DADOS_GENERICOS_POR_PARCELA");
				if(repeteDadoGenerico_str != null && repeteDadoGenerico_str.equals("0")) {
					repeteDadoGenerico = false;
				}	//fim do if

				CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> vai repetir "+repeteDadoGenerico);
				CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> ja pegou algum "+qtsRecebimentosGenericos);

				if (!repeteDadoGenerico && qtsRecebimentosGenericos > 0) {
					CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> vou pegar do anterior");
					/*mostra a mensagem dizendo que ele não vai pegar dado novo
					* se ele não vai repetir, e não é o primeiro recebimento, ou seja,
					* ja passou pelo menos uma vez por aqui.
					*/
					try {
						perifs.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
					}catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO2");
					}		//fim do try-catch
					/*
					 *  pega o primeiro da lista (na administração deverá estar configurado que os dados
					 *  não deverão se repetir para cada parcela do parcelado - DADOS_GENERICOS_POR_PARCELA="0", para que
					 *  não ocorra o problema de a ultima parcela não possuir os dados genéricos das outras parcelas,
					 *  pegando assim os dados da primeira parcela).
					 */
					conjuntoDadosGenericos = ((RecebimentoGenerico)((RecebimentoAPrazo)recebimento).getRecebimentos().elementos().nextElement()).getDadosGenericos();
				}else {
					CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> vou ler dados novos");
					int retorno = leDadoGenerico(forma,recebimento,componente,cmos);
					if(retorno != 0)
						return retorno;

					retorno = verificaRetornoValidador(perifs, componente);
					if(retorno != 0)
						return retorno;
				}		//fim do if-else

				ConjuntoParcela conj = cmos.getConjuntoParcela();
				Enumeration parcsEnum = conj.elementos();

				try {
					//Obtem o menor numero de parcela
					int numeroParcela = 0;
					if(parcsEnum.hasMoreElements()) {
						Parcela parcAtual = (Parcela)parcsEnum.nextElement();
						numeroParcela = parcAtual.getNumero();
						while(parcsEnum.hasMoreElements()) {
							Parcela parcAux = (Parcela)parcsEnum.nextElement();
							if(numeroParcela >= parcAux.getNumero())
								numeroParcela = parcAux.getNumero();
						}	//fim do while
					}	//fim do if
					Parcela parc = conj.busca(new ChaveInteira(numeroParcela));
					RecebimentoGenerico dadoRecebimento = null;
					dadoRecebimento = new RecebimentoGenerico( parc.getValor() );
					dadoRecebimento.setCodigo(parc.getNumero());
					if(parc.getVenceEm() != null && ((DataVenc)parc.getVenceEm()).getData() != null)
						dadoRecebimento.setData(((DataVenc)parc.getVenceEm()).getData());

					dadoRecebimento.setDadosGenericos(conjuntoDadosGenericos);
					dadoRecebimento.setIdCliente(forma.getIdentificacaoCliente());

					((RecebimentoAPrazo)recebimento).incluiRecebimentos(dadoRecebimento);
				}catch (ExcecaoLocal e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 1;
				}		//fim do try-catch
			}		//fim do if
			else if (recebimento instanceof RecebimentoAVista) {
				CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> Recebimento a Vista");
				int retorno = leDadoGenerico(forma,recebimento,componente,cmos);
				if(retorno != 0)
					return retorno;
				retorno = verificaRetornoValidador(perifs, componente);
				if(retorno != 0)
					return retorno;
				try {
					RecebimentoGenerico dadoRecebimento = null;
					dadoRecebimento = new RecebimentoGenerico(((RecebimentoAVista)recebimento).calculaValorDadoRecebimento());
					dadoRecebimento.setCodigo(0);
					dadoRecebimento.setData(componente.getDataMovimento());

					dadoRecebimento.setDadosGenericos(conjuntoDadosGenericos);
					((RecebimentoAVista)recebimento).setRecebimento(dadoRecebimento);
				}catch (ExcecaoLocal e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");
					return 1;
				}		//fim do try-catch
			}		//fim do if-else

			/**
			 * seta dados de recebimento não nulo
			 */
			try {
				cmos.setRecebimento(cmos.getNumRecebimento() + 1,recebimento);
			}catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO3");
				return 1;
			}		//fim do try-catch
		}		//fim do if

		return 0;
	}		//fim do processa()

	private ConjuntoDadosGenericos conjuntoDadosGenericos = new ConjuntoDadosGenericos();
	private static final String VALOR_FORA_FAIXA = "PDV301";


	/**
	 * <p>Obtém do CSMO o recebimento a ser processado, e associa os recebimentos ao dado genérico.</p>
	 * <p>Dá um create no Dado Genérico e coloca no array ao invés do recebimento</p>
	 */
	protected int leDadoGenerico(FormaGenerica forma,Recebimento recebimento,Componente componente,GerenciadorCMOS cmos) {

		// ------ Adiciona o Dado Generico Atual
		CSIDebug.println("MicProcessaRecebimentoGenerico :: leDadoGenerico -> INICIO");
		boolean leituraDadoOK = false;
		boolean dadosBateram = true;

		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos perifs = componente.getPerifericos();
		boolean confirmaDadoGenerico = true;
		String confirmaDadoGenerico_str = ParametrosGeraisPDV.getDescricao("DADOS_GENERICOS_COFIRMACAO");
		if(confirmaDadoGenerico_str != null && confirmaDadoGenerico_str.equals("0"))
			confirmaDadoGenerico = false;

		int troca = 25;
		try {
			troca = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
		}catch (Exception e) {
			CSIDebug.println("MicProcessaRecebimentoGenerico :: e :: "+e);
		}

		if(forma.getCodigo() == troca) {
			leituraDadoOK = true;
		}

		boolean dadoLidoComSucesso = false;
		while(!leituraDadoOK) {
			/**
			 * percorre a lista de dados genéricos solicitada
			 */
			Enumeration listaDadosGenericos = forma.getDadosGenericos().elementos();
			DadoGenerico dado = null;
			CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> Lendo dados pela PRIMEIRA vez");
			while(listaDadosGenericos.hasMoreElements()) {
				dado = (DadoGenerico)listaDadosGenericos.nextElement();
				dadoLidoComSucesso = false;
				while(!dadoLidoComSucesso) {
					/**
					 * pega o dado para o respectivo campo
					 */
					CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> dado "+dado.getDescricao());
					EventoTeclado evento = null;
					try {
						perifs.limpaDisplay("Operador");
						int length = 0;
						// tipo de conteudo 3: data
						if(dado.getTipoConteudo() == 3){
							perifs.imprimeDisplayOperador( dado.getDescricao(), "99//99//9999");
						} else {
							length = dado.getMascara().length();
							String[] teclasFinalizadoras = {"ENTRA","VOLTA"};
							if (dado.getMascara().indexOf("@") != -1)
								perifs.imprimeDisplayOperador(false,false,false,dado.getMascara(),1,perifs.getDisplay().getNumColunas() - length,"","",false,dado.getDescricao(),0,0,null,teclasFinalizadoras, false);
							else
								perifs.imprimeDisplayOperador(dado.getDescricao(),dado.getMascara());
						}

						evento = (EventoTeclado)perifs.leDados(new long[] {1L});
					}catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO9");
						return 1;
					}		//fim do try-catch
					if(evento.getTeclaFinalizadora().equals("VOLTA")) {
						try {
							perifs.limpaDisplay("Operador");
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO2");
							return 1;
						}			//fim do try-catch
						try {
							cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(recebimento.getDesconto()));
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO3");
							return 1;
						}			//fim do try-catch
						return 1;
					}		//fim do if
					Dado conteudo = null;

					Dado d = null;
					/**
					 * Processa o dado lido para o respectivo tipo de dado
					 */
					if(evento.getStringLida() != null && evento.getStringLida().trim().length() > 0) {
						try {
							d = processaDado(componente,recebimento,evento.getStringLida(),dado,inter,true);

							/*
							 * Se foi efetuado o uso de validador na validação cabe a MIC
							 * somente dar retorno e encerrar, retornando Default
							 */
							if (intRetornoValidador != 0) {
								CSIDebug.println("MicProcessaRecebimentoGenerico :: leDadoGenerico -> return DEFAULT");
								return 0;
							}

							dadoLidoComSucesso = true;
						}catch (ExcecaoValorInvalido e) {
							dadoLidoComSucesso = false;
						}catch (ExcecaoLocal ex) {
							dadoLidoComSucesso = false;

							if(componente instanceof PDV)
								((PDV)componente).trataExcecaoMic(ex.getCodigo());
						}
					}

					if(dadoLidoComSucesso) {
						try {
							/**
							 * inclui o conteudo no dado generico especifico
							 */
							dado.setConteudo(d);
							conjuntoDadosGenericos.inclui(dado);
						}catch (ExcecaoObjetoJaExistente e) {
							if(!dadosBateram) {
								try {
									conjuntoDadosGenericos.deleta(dado.getChave());
									conjuntoDadosGenericos.inclui(dado);
								}catch (ExcecaoObjetoInexistente eoi) {
									e.printStackTrace();
								}catch (ExcecaoObjetoJaExistente eoje) {
									e.printStackTrace();
								}
								continue;
							}
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO18");
							return 1;
						}
					}		//fim do if
				}		//fim do while
			}		//fim do while



			if(confirmaDadoGenerico) {
				/**@todo Fazer um bloco para ler mais uma vez */
				dadosBateram = true;
				CSIDebug.println("MicProcessaRecebimentoGenerico :: processa -> Lendo dados pela SEGUNDA vez");
				listaDadosGenericos = forma.getDadosGenericos().elementos();
				while(listaDadosGenericos.hasMoreElements() && dadosBateram) {
					dado = (DadoGenerico)listaDadosGenericos.nextElement();
					dadoLidoComSucesso = false;
					while(!dadoLidoComSucesso) {
						/**
						 * pega o dado para o respectivo campo
						 */
						EventoTeclado evento = null;
						try {
							perifs.limpaDisplay("Operador");

							int length = 0;
							// tipo de conteudo 3: data
							if(dado.getTipoConteudo() == 3){
								perifs.imprimeDisplayOperador( dado.getDescricao(), "99//99//9999");
							} else {
								length = dado.getMascara().length();
								String[] teclasFinalizadoras = {"ENTRA","VOLTA"};
								if (dado.getMascara().indexOf("@") != -1)
									perifs.imprimeDisplayOperador(false,false,false,dado.getMascara(),1,perifs.getDisplay().getNumColunas() - length,"","",false,dado.getDescricao(),0,0,null,teclasFinalizadoras, false);
								else
									perifs.imprimeDisplayOperador(dado.getDescricao(),dado.getMascara());
							}		//fim do if-else
							evento = (EventoTeclado)perifs.leDados(new long[] {1L});
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 1;
						}		//fim do try-catch

						if(evento.getTeclaFinalizadora().equals("VOLTA")) {
							try {
								perifs.limpaDisplay("Operador");
							}catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO2");
								return 1;
							}			//fim do try-catch
							/**@todo fazer tratamento para o cancelamento!!!! */
							return 1;
						}		//fim do if
						Dado conteudo = null;

						/**
						 * Processa o dado lido para o respectivo tipo de dado
						 */
						Dado d = null;
						if(evento.getStringLida() != null && evento.getStringLida().trim().length() > 0) {
							try {
								d = processaDado(componente,recebimento,evento.getStringLida(),dado,inter,false);
								dadoLidoComSucesso = true;
							}catch (ExcecaoLocal e) {
								e.printStackTrace();
								dadoLidoComSucesso = false;
								if(componente instanceof PDV) {
									((PDV)componente).trataExcecaoMic("ERRO18");
								}		//fim do if
							}		//fim do try-catch
						}

						if(dadoLidoComSucesso) {
							if(d != null) {
								try {
									CSIDebug.println("****************************************************************");
									CSIDebug.println("Buscando dado com chave "+dado.getChave());
									DadoGenerico dadoPrimeiraVez =(DadoGenerico)conjuntoDadosGenericos.busca(dado.getChave());
									CSIDebug.println("----------------------------------------------------------------");
									CSIDebug.println("DadoAnterior :: Chave = "+dadoPrimeiraVez.getChaveString());
									CSIDebug.println("DadoAnterior :: Descricao = "+dadoPrimeiraVez.getDescricao());
									CSIDebug.println("DadoAnterior :: Conteudo = "+dadoPrimeiraVez.getConteudo().toString());
									CSIDebug.println("DadoAnterior :: Tipo do Conteudo = "+dadoPrimeiraVez.getTipoConteudo());
									CSIDebug.println("DadoAnterior :: Mascara = "+dadoPrimeiraVez.getMascara());
									CSIDebug.println("----------------------------------------------------------------");
									CSIDebug.println("DadoNovo :: Conteudo = "+d.toString());
									CSIDebug.println("----------------------------------------------------------------");
									if (!dadoPrimeiraVez.getConteudo().toString().equals(d.toString())) {
										dadosBateram = false;
										if(componente instanceof PDV) {
											((PDV)componente).trataExcecaoMic("ERRO18");
										}		//fim do if
										CSIDebug.println("ERRO DOS DADOS");
										CSIDebug.println("****************************************************************");
									} else {
										CSIDebug.println("TUDO OK");
										CSIDebug.println("****************************************************************");
									}
								} catch (ExcecaoObjetoInexistente e) {
									e.printStackTrace();
									continue;
								}
							} else {
								CSIDebug.println("D EH NULL");
								CSIDebug.println("****************************************************************");
							}
						}		//fim do if
					}		//fim do while
				}		//fim do while
			}		//fim do if
			if(dadosBateram) {
				leituraDadoOK = true;
			}		//fim do if
		}		//fim do while

		try {
			perifs.limpaDisplay("Operador");
		}catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO2");
			return 1;
		}		//fim do try-catch
		return 0;
	}		//fim do leDadoGenerico()


	private CSIBigDecimal recuperaNumero(String leituraTeclado,String mascara) {
		CSIBigDecimal res = new CSIBigDecimal((leituraTeclado));
		int casasDecimais = 0;
		for(int posicao = mascara.length() - 1;posicao >= 0;posicao-- ) {
			char charLido = mascara.charAt(posicao);
			if(charLido >= '0' && charLido <= '9') {
				casasDecimais++;
			}		//fim do if
			else {
				//parou as casas decimais.
				break;
			}		//fim do else
		}		//fim do for
		res = res.movePointLeft(casasDecimais);
		return res;
	}		//fim do recuperaNumero()


	private int intRetornoValidador;
	private String msgRetornoValidador;
	private static final String ANO_INVALIDO = "PDV256";
	private static final String DIA_INVALIDO = "PDV254";
	private static final String MES_INVALIDO = "PDV255";
	private static final String DATA_INVALIDA = "PDV361";
	private static final String LABEL_MAXIMO = "PDV139";
	private static final String LABEL_MINIMO = "PDV140";
	private static final String VALOR_INVALIDO = "PDV25";
	private static final String ERRO_CONFERENCIA_DADOS = "PDV258";

	/*
	 * metodo que verifica o retorno do validador. Usado na repeticao da leitura
	 * do dados genericos
	 */
	private int verificaRetornoValidador(ControladorPerifericos perifs,Componente componente) {
		CSIDebug.println("MicProcessaRecebimentoGenerico :: verifRetVal - intRetVal =" + intRetornoValidador + " msgRet=" + msgRetornoValidador);
		int retorno = 0;

		if (intRetornoValidador == 0) {
			//limpa display com msg de retorno de validacao
			//a msg eh retornada pelo metodo valida do uso do validador
			//e retorna tecla entra
			if ( (msgRetornoValidador != null) && (msgRetornoValidador.length() > 0)) {
				try {
					perifs.imprimeDisplayOperador(msgRetornoValidador,"",new String[] {"ENTRA"});
					EventoTeclado evento = (EventoTeclado)perifs.leDados(new long[] {1L});
				}catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}
			}
		} else if ( (msgRetornoValidador != null) && (msgRetornoValidador.length() > 0)) {
			//limpa display com msg de retorno de validacao
			//a msg eh retornada pelo metodo valida do uso do validador
			try {
				retorno = exibeMensagem(perifs,msgRetornoValidador,"","",intRetornoValidador);
			}catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}
		}
		return retorno;
	}		//fim do verificaRetornoValidador()


	public int exibeMensagem(ControladorPerifericos perifs,String msgEnt,String msgSaida,String mascara,int retornoValidador) throws ExcecaoNaoLocal {
		CSIDebug.println("MicProcessaRecebimentoGenerico::exibeMensagem-> INICIO");
		int retorno = 0;
		while(true) {
			perifs.limpaDisplay("Operador");
			perifs.imprimeDisplayOperador(msgEnt, "", new String[] {"ENTRA", "VOLTA" });

			EventoTeclado evento = (EventoTeclado)perifs.leDados(new long[] {1L});
			if (!evento.getTeclaFinalizadora().equals("ENTRA")) {
				retorno = 1;
				break;
			}		//fim do if

			if (retornoValidador == 2) {
				retorno = 2;
				break;
			}		//fim do if

		}		//fim do while
		perifs.limpaDisplay("Operador");
		perifs.imprimeDisplayOperador( msgSaida, mascara, ConstantesComponentes.TODAS_TECLAS);

		CSIDebug.println("+++++ MicProcessaRecebimentoGenerico::exibeMensagem-> FIM");
		return retorno;
	}		//fim do exibeMensagem()

	/*
	 * Exibe a descricao da forma com Entra e Volta quando nao ha pedido de venda.
	 * Retorna 0 para ENTRA e 1 para as demais teclas.
	 */
	public int exibeMensagemForma(ControladorPerifericos perifs,String msgEnt,String mascara) throws ExcecaoNaoLocal {
		CSIDebug.println("+++++ MicProcessaRecebimentoGenerico::exibeMensagemForma-> INICIO");
		int retorno = 0;

        PedidoVenda pedido = ((GerenciadorCMOS)perifs.getCmos()).getPedidoVenda();
        if(pedido == null) {
            String msgEntraVolta = MensagensPDV.getDescricao("PDV183");
            if (msgEnt.length() > 20)
                msgEnt = msgEnt.substring(0,20);
            else if (msgEnt.length() < 20) {
                int diferenca = 20 - msgEnt.length();
                for (int i = 0; i < diferenca;i++)
                    msgEnt = msgEnt + " ";
            }     //fim do if-else

            String desc = "";
			desc = msgEnt + msgEntraVolta;
            msgEnt = desc;

            perifs.limpaDisplay("Operador");
            perifs.imprimeDisplayOperador(msgEnt,"",new String[] { "ENTRA","VOLTA" });
            EventoTeclado evento = (EventoTeclado)perifs.leDados(new long[] {1L});
            if (evento.getTeclaFinalizadora().equals("ENTRA")) {
                retorno = 0;
            }       //fim do if
            else {
                retorno = 1;
            }       //fim do else
            perifs.limpaDisplay("Operador");
        }       //Fim do if

        CSIDebug.println("+++++ MicProcessaRecebimentoGenerico::exibeMensagemForma-> FIM");
        return retorno;
	}		//fim do exibeMensagemForma()


	/**
	 * Faz o controle de tamanho e tipo de dado.
	 */
	private final Dado processaDado(Componente componente,Recebimento recebimento,String leituraTeclado,DadoGenerico dado,ParametrosInternacionalizacao inter,boolean primeiraVez) throws ExcecaoLocal {

		CSIDebug.println("MicProcessaRecebimentoGenerico :: processaDado -> leituraTeclado = "+leituraTeclado);
		int tipoDado = dado.getTipoConteudo();
		Dado retorno = null;
		try {
			switch (tipoDado) {
				case 2:
					retorno = new DadoString();
					((DadoString)retorno).setValor(leituraTeclado);
					break;
				// tipos numericos com casas decimais definidas pela mascara
				case 1:
				case 4:
				case 5:
					retorno = new DadoCSIBigDecimal();
					((DadoCSIBigDecimal)retorno).setValor(recuperaNumero(leituraTeclado,dado.getMascara()));
					break;
				case 0:
					retorno = new DadoInt();
					((DadoInt)retorno).setValor(Integer.parseInt(leituraTeclado));
					break;
				case 3:
					Data d = inter.stringToData(leituraTeclado);
					retorno = new DadoData();
					((DadoData)retorno).setValor(d);
					break;
			}		//fim do switch
		}catch (ExcecaoDiaInvalido e1) {
			throw new ExcecaoLocal(DIA_INVALIDO,e1);
		}catch (ExcecaoMesInvalido e2) {
			throw new ExcecaoLocal(MES_INVALIDO,e2);
		}catch (ExcecaoAnoInvalido e3) {
			throw new ExcecaoLocal(ANO_INVALIDO,e3);
		}catch (Throwable e) {
			throw new ExcecaoLocal("ERRO18",e);
		}		//fim do try-catch

		if(dado instanceof DadoGenericoValidacao && primeiraVez) {
			CSIDebug.println("MicProcessaRecebimentoGenerico :: processaDado -> validar");
			DadoGenericoValidacao dadoValidacao = (DadoGenericoValidacao)dado;
			dadoValidacao.setConteudo(retorno);
			validaDado(componente,recebimento,leituraTeclado,retorno,inter,dadoValidacao);
		}			//fim do if
		return retorno;
	}		//fim do processaDado()


	private void validaDado(Componente componente,Recebimento rec,String leituraTeclado,Dado conteudo,ParametrosInternacionalizacao inter,DadoGenericoValidacao dadoValidacao) throws ExcecaoLocal {
		boolean valido = false;
		try {
			if(dadoValidacao.isValidaFaixa()) {
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> ValidaFaixa");
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> minimo "+dadoValidacao.getMinimo());
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> maximo "+dadoValidacao.getMaximo());
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> mascara "+dadoValidacao.getMascara());
				if(conteudo instanceof DadoData) {
					Data data = ((DadoData)conteudo).getValor();
					CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> data "+data);
					if((data.antes(inter.stringToData(dadoValidacao.getMinimo())) || data.equals(inter.stringToData(dadoValidacao.getMinimo()))) && (data.depois(inter.stringToData(dadoValidacao.getMaximo())) || data.equals(inter.stringToData(dadoValidacao.getMaximo())))) {
						valido = true;
					}else {
						/*
						 * Montando mensagem para o operador, tomar cuidado com a
						 * posicao do MultiLang!!!
						 */
						try {
							componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(DATA_INVALIDA),"","");
							String msg = MensagensPDV.getDescricao(LABEL_MINIMO) + inter.dataToString(inter.stringToData(dadoValidacao.getMinimo()));
							msg = StringUtil.completaString(msg,20,' ',false);
							msg += MensagensPDV.getDescricao(LABEL_MAXIMO) + " "
								 + inter.dataToString(inter.stringToData(dadoValidacao.getMaximo()));
							/**@todo No MSG ta saindo truncado... concertar depois a parte do MultiLang*/
							componente.getPerifericos().esperaVolta(msg,"","");
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
					}		//fim do if-else
				}		//fim do if
				else if(conteudo instanceof DadoCSIBigDecimal) {
					CSIBigDecimal valor = ((DadoCSIBigDecimal)conteudo).getValor();
					CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> CSIBigDecimal "+valor);
					if(valor.greaterOrEquals(recuperaNumero(dadoValidacao.getMinimo(),dadoValidacao.getMascara())) && valor.lesserOrEquals(recuperaNumero(dadoValidacao.getMaximo(),dadoValidacao.getMascara())))
						valido = true;
					else {
						/*
						 * Montando msg para o operador, tomar cuidado com a
						 * posicao do MultiLang !!!!
						 */
						try {
							componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(VALOR_INVALIDO),"","");
							String msg = MensagensPDV.getDescricao(LABEL_MINIMO)
								+ inter.numeroToString(recuperaNumero(dadoValidacao.getMinimo(),dadoValidacao.getMascara()));
							msg = StringUtil.completaString(msg,20,' ',false);
							msg += MensagensPDV.getDescricao(LABEL_MAXIMO)
								+ " " + inter.numeroToString(recuperaNumero(dadoValidacao.getMaximo(),dadoValidacao.getMascara()));
							/**@todo No MSG ta saindo truncado... concertar depois a parte do MultiLang*/
							componente.getPerifericos().esperaVolta(msg,"","");
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
					}		//fim do if-else
				}		//fim do if-else
				else if(conteudo instanceof DadoInt) {
					int valor = ((DadoInt)conteudo).getValor();
					CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> int "+valor);
					if(valor >= Integer.parseInt(dadoValidacao.getMinimo()) && valor <= Integer.parseInt(dadoValidacao.getMaximo())) {
						valido = true;
					}else {//fim do if
							/*
							 * Montando msg para o operador, tomar cuidado com a
							 * posicao do MultiLang !!!!
							 */
						try {
							componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(VALOR_INVALIDO),"","");
							String msg = MensagensPDV.getDescricao(LABEL_MINIMO)
								+ dadoValidacao.getMinimo();
							msg = StringUtil.completaString(msg,20,' ',false);
							msg += MensagensPDV.getDescricao(LABEL_MAXIMO)
								+ " " + dadoValidacao.getMaximo();
							/**@todo No MSG ta saindo truncado... concertar depois a parte do MultiLang*/
							componente.getPerifericos().esperaVolta(msg,"","");
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
					}		//fim do if-else
				}		//fim do if-else
				else {
					CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> String "+leituraTeclado);
					String valor = leituraTeclado.toUpperCase();
					if(valor.compareTo(dadoValidacao.getMinimo().toUpperCase()) >= 0 && valor.compareTo(dadoValidacao.getMaximo().toUpperCase()) <= 0) {
						valido = true;
					}else {//fim do if
							/*
							 * Montando msg para o operador, tomar cuidado com a
							 * posicao do MultiLang !!!!
							 */
						try {
							componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao(VALOR_INVALIDO),"","");
							String labelMinimo = MensagensPDV.getDescricao(LABEL_MINIMO);
							labelMinimo = labelMinimo.substring(0,labelMinimo.length() - 1);
							String msg = labelMinimo
								+ dadoValidacao.getMinimo();
							msg = StringUtil.completaString(msg,20,' ',false);
							msg += MensagensPDV.getDescricao(LABEL_MAXIMO)
								+ dadoValidacao.getMaximo();
							/**@todo No MSG ta saindo truncado... concertar depois a parte do MultiLang*/
							componente.getPerifericos().esperaVolta(msg,"","");
						}catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
						}
					}		//fim do if-else
				}		//fim do else
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> valido "+valido);
				if(!valido)
					throw new ExcecaoValorInvalido(VALOR_FORA_FAIXA);
			}		//fim do if


			if(dadoValidacao.isValidaDigito()) {
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> ValidaDigito");
				String nomeClasse = ConstantesDadoGenericoValidacao.getDescricao(dadoValidacao.getAlgoritmoValidacao());
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado -> classe "+nomeClasse);

				IntValidacao validador;
				try {
					Class classe = Class.forName(nomeClasse);
					Constructor cons = classe.getConstructor(null);
					Object instancia = cons.newInstance(null);
					validador = ((IntValidacao)instancia);

				}catch (Throwable e) {
					e.printStackTrace();
					throw new ExcecaoLocal("ERRO18",e);
				}		//fim do try-catch
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado - dadoValidacao.getConteudo()="
								 + dadoValidacao.getConteudo());
				intRetornoValidador =  validador.valida(dadoValidacao,rec.getValorBrutoMoedaUtilizada(),inter);
				msgRetornoValidador = validador.getMessage();
				CSIDebug.println("MicProcessaRecebimentoGenerico :: validaDado - intRetVal =" + intRetornoValidador
								 + " msgRet=" + msgRetornoValidador);
			}		//fim do if

		}catch (ExcecaoValorInvalido e) {
			throw e;
		}catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO18");
		}		//fim do try-catch
	}		//fim do validaDado()
}		//fim da classe MicProcessaRecebimentoGenerico
