/*
 * Runs a configurable flow of micro-operations for a component and keeps its position in CMOS so
 * the flow survives a restart. The flow loop reads the current flow element, loads its operation
 * class by name and runs it. It then follows the branch that the returned code selects.
 * Configuration and keys are reloaded from the registry facade, and the merchandise mask is built
 * from the level hierarchy. Errors become error transactions that are written to the transaction
 * log and then sent to the server, which is also the path for ordinary transactions. A single
 * synchronized slot passes base-load messages between threads.
 */
package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract component that reacts to state transitions; its subclasses supply the peripherals,
 * flow, status and message controller used here.
 */
public abstract class Componente implements TransicaoEstadoListener {

	/**
	 * Component type code, changed only through setTipoComponente, which rejects codes that
	 * IntTipoComponente does not accept.
	 */
	private String tipoComponente = "00";
	private ConcentradorCadastrosComponente concentradorCadastros;
	protected ConjuntoTecla conjuntoTeclas;
	private boolean cmosLimpa;
	private ConfComponente conf;
	private Data dataMovimento;

	/**
	 * Payment forms held by the component; releaseFormas empties it.
	 */
	private Vector formasRec = new Vector();

	/**
	 * Mask built by setMascaraMercadologico, with one Z per code digit of each level and a dot
	 * between levels; empty when no root level is found.
	 */
	private String mascaraMercadologico = "";
	/**
	 * Cached on the first call of processaOperacao and reused on later calls.
	 */
	private EstadoMacroOperacao estadoMacro;

	/**
	 * One-slot handoff guarded by this object's monitor: setMensagem waits while it is non-null
	 * and notifies all threads after storing.
	 */
	private MensagemCargaDeBase mensagem;

	/**
	 * Server service that receives base-load requests and whose host and port are logged before a
	 * transaction is sent.
	 */
	private Servico servicoServidor;

	GerenciadorTransmissaoTransacao gtt;

	/**
	 * When true, each micro-operation run is wrapped in enterMic and exitMic calls.
	 */
	private boolean checkMonitor = false;

	private final synchronized boolean processaOperacao(
			EventoTransicaoEstado evento,
			ParametroMacroOperacao paramMacro) {

		CSIDebug.println("** Componente: processaOperacao(): INICIO");

		int resultadoOperacao = -1;
		ControladorPerifericos perifericos = getPerifericos();
		GerenciadorCMOSComponente cmos = perifericos.getCmos();

		// The macro state is looked up only once, so later transition events reuse the first one.
		if (estadoMacro == null) {
			estadoMacro = getEstadoMacroOperacao(evento);
		}

		// The loop ends when there is no current flow element or the element names no operation;
		// each pass runs one micro-operation and then moves the flow.
		while (getFluxo() != null && getFluxo().getOperacao() != null) {
			MicroOperacao umaMicroOperacao = null;
			String nomeClasse = "";

			try {
				nomeClasse = getFluxo().getOperacao();
				CSIDebug.println("** Componente: processaOperacao(): classe ->["
						+ nomeClasse + "] " + getFluxo().getCodigo());
				// The operation is created by reflection through its public no-argument
				// constructor, so every class named in a flow element needs one and must implement
				// MicroOperacao.
				Class classe = Class.forName(nomeClasse);
				Constructor construtor = classe.getConstructor(null);
				Object objeto = construtor.newInstance(null);
				umaMicroOperacao = (MicroOperacao) objeto;
			}

			catch (Exception e) {
				e.printStackTrace();
				TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
						"Classe não encontrada", new ExcecaoDadoInvalido(),
						getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
						}, this.getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				// The class failure is recorded as an error transaction and not rethrown, so the
				// loop goes on to the run step.
				this.trataExcecaoMic(trans);
			}

			try {
				if (checkMonitor) {
					enterMic(nomeClasse);
				}

				long tempoInicio = System.currentTimeMillis();

				// The return code picks the next flow element below: 0 is the default path, 1 and
				// 2 are the alternatives and -1 ends the flow.
				resultadoOperacao =
					umaMicroOperacao.processa(this, evento, paramMacro);

				long tempoFim = System.currentTimeMillis();

				CSIDebug.println("** Componente: processaOperacao(): processei a operacao. " +
								"Classe ->[" +
						nomeClasse +
						"]" +
						" Tempo -> " +
						(tempoFim - tempoInicio) + " milisegundos");
			} catch (Throwable e) {
				CSIDebug.println(
						"** Componente: processaOperacao(): excecao no processamento da operacao. ");
				e.printStackTrace();

				try {
					// The subclass turns the exception into a return code, which then takes part
					// in the branch choice like a normal result.
					resultadoOperacao = trataExcecaoProcessamentoOperacao(e);
				} catch (Throwable t) {
					try {
						CSIDebug.println("** Componente: processaOperacao(): Erro no tratamento da excecao");
						// When the handler itself fails, the operator sees message PDV153 with the
						// previous display text and must confirm. The flow is then ended with -1.
						String mensagem = perifericos.getDisplay().getTexto();
						perifericos.limpaDisplay("Operador");
						perifericos.esperaVolta(MensagensPDV.getDescricao("PDV153"), mensagem, "");
					}

					catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", ex,
								getEstadoMacroOperacao(), new String[] {
										this.getClass().getName()
								}, this.getNumeroTransacao(),
								getConfiguracao().getNumeroComponente(),
								getConfiguracao().getCodigoLoja());
						this.trataExcecaoMic(trans);
					} catch (ExcecaoPerifericos ex) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", ex,
								getEstadoMacroOperacao(), new String[] {
										this.getClass().getName()
								}, this.getNumeroTransacao(),
								getConfiguracao().getNumeroComponente(),
								getConfiguracao().getCodigoLoja());
						this.trataExcecaoMic(trans);
					}
					resultadoOperacao = -1;
				}
			}

			finally {
				// In the finally block, so every enterMic is paired with an exitMic even when the
				// operation throws.
				if (checkMonitor) {
					exitMic(nomeClasse);
				}

			}

			// The branch choice, the cleared CMOS fields and the sync point are committed
			// together, so CMOS never holds a half-moved flow.
			cmos.beginTransaction();

			try {
				// 0: opcao default, 1 e 2: alternativas, -1: encerra o fluxo
				if (resultadoOperacao == 0) {
					setFluxo(getFluxo().getOpcaoDefault());
				} else if (resultadoOperacao == 1) {
					setFluxo(getFluxo().getAlternativaUm());
				} else if (resultadoOperacao == 2) {
					// Any code other than -1, 0, 1 or 2 leaves the flow element unchanged, so the
					// same operation runs again on the next pass.
					setFluxo(getFluxo().getAlternativaDois());
				} else if (resultadoOperacao == -1) {
					// Ending the flow also clears the saved parameter, next state and event, so
					// nothing stale is resumed after a restart.
					setFluxo(null);
					cmos.setElementoFluxo(null);
					cmos.setParametroMacroOperacao(null);
					cmos.setProximoEstado(null);
					cmos.setEventoTransicaoEstado(null);
				}

				cmos.setPontoSincronizacao(getPontoSinc());
				cmos.commitTransaction();
			}

			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", e,
						getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
						}, this.getNumeroTransacao(),
						getConfiguracao().getNumeroComponente(),
						getConfiguracao().getCodigoLoja());
				this.trataExcecaoMic(trans);
			}

		}
		// True only when the last operation returned 0. For example, a run that ends through -1
		// yields false.
		return resultadoOperacao == 0;
	}

	/**
	 * Reloads the component configuration and the key set. It returns 0 on success and 1 when any
	 * of the caught lookup, configuration or registry errors occurs.
	 */
	public int recarregaConfiguracao() throws ExcecaoNaoLocal {
		ConcentradorCadastrosComponente concentradorCadastros = getConcentradorCadastros();

		try {
			concentradorCadastros.getCadastroBancoConfComponente().beginTransaction(6);
			// The configuration is looked up by the component name taken from the communication
			// settings.
			ConfComponente configuracao =
				concentradorCadastros.getCadastroComponentes().buscaConfComponenteIP(
					getConfComunicacao().getNomeComponente());
			concentradorCadastros.getCadastroBancoConfComponente().commitTransaction();

			ConjuntoTecla conjuntoTecla = new ConjuntoTecla();
			Collection teclas;

			try {
				getConcentradorCadastros().getCadastroBancoProdutos();
				getConcentradorCadastros().getCadastroTecla();
				getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
				teclas = getConcentradorCadastros().getCadastroTecla().busca();

				getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoLocal e) {
				throw new ExcecaoNaoLocal(e);
			}

			// Every key from the registry is added to a new set, and a duplicate key aborts the
			// reload with result 1.
			Object[] vetorTemporario = teclas.toArray();
			for (int i = 0; i < vetorTemporario.length; i++) {
				try {
					conjuntoTecla.inclui((Tecla) vetorTemporario[i]);
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(
							"** Componente: recarregaConfiguracao(): tecla ja existente no conjunto");
					throw new ExcecaoNaoLocal(e);
				}
			}

			CSIDebug.println("___ RecarregaConfiguracao::recarregou teclas");

			CSIDebug.println("___ RecarregaConfiguracao::reinicializou os perifericos");

			// The new key set is stored before the configuration. setConfiguracao rejects null
			// with ExcecaoConfiguracaoInvalida, which is caught below as result 1.
			setConjuntoTeclas(conjuntoTecla);
			setConfiguracao(configuracao);

			// The keyboard is reconfigured from the peripheral entry named TECLADO_PRINCIPAL of
			// the newly stored configuration.
			getPerifericos().getTeclado().carregaConfiguracao((ConfiguracaoTeclado) configuracao.getConfPeriferico("TECLADO_PRINCIPAL"));

			CSIDebug.println("___Recarregou as configuracoes de teclas OK___");

			return 0;
		} catch (ExcecaoConfiguracaoInvalida e) {
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("___NAO recarregou as configuracoes de teclas___");
			return 1;
		} catch (ExcecaoObjetoInexistente e) {
			return 1;
		} catch (ExcecaoLocal e) {
			return 1;
		}
	}

	public void releaseFormas() {
		formasRec.removeAllElements();
	}

	public void setCmosLimpa(boolean newCmosLimpa) {
		cmosLimpa = newCmosLimpa;
	}

	public void setConcentradorCadastros(
			ConcentradorCadastrosComponente newCadastrosConcentrados) {
		concentradorCadastros = newCadastrosConcentrados;
	}

	protected void setConfComunicacao(ConfComunicacao confCom)
			throws ExcecaoConfiguracaoInvalida {
		// Delegates to the current configuration, so setConfiguracao must have been called first.
		conf.setConfComunicacao(confCom);
	}

	/**
	 * Informa a configuração ao componente.
	 *
	 * @param conf Objeto ConfComponente
	 * @exception ExcecaoConfiguracaoInvalida Parâmetro do método é nulo.
	 */
	public void setConfiguracao(ConfComponente conf)
			throws ExcecaoConfiguracaoInvalida {
		// A null configuration is rejected with code COM02, and the previous configuration is
		// kept.
		if (conf == null) {
			throw new ExcecaoConfiguracaoInvalida("COM02");
		}
		this.conf = conf;
	}

	public void setConjuntoTeclas(ConjuntoTecla newConjuntoTeclas) {
		conjuntoTeclas = newConjuntoTeclas;
	}

	/**
	 * Stores the date and copies it into both the configuration status and the component status
	 * when they exist. It needs a configuration already set.
	 */
	public void setDataMovimento(Data newDataMovimento) {
		dataMovimento = newDataMovimento;
		if (getConfiguracao().getStatus() != null) {
			getConfiguracao().getStatus().setDataMovimento(newDataMovimento);
		}
		if (getStatus() != null) {
			getStatus().setDataMovimento(newDataMovimento);
		}
	}

	/**
	 * Moves the flow by writing the element to CMOS. A CMOS failure is logged as an error
	 * transaction and not thrown, so callers carry on.
	 */
	private final void setFluxo(ElementoFluxo novoFluxo) {
		try {
			this.getPerifericos().getCmos().setElementoFluxo(novoFluxo);
		}

		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e, getEstadoMacroOperacao(),
					new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		}

	}

	/**
	 * Builds the mask by walking the merchandise levels from the root down. For example, levels of
	 * 2, 3 and 1 digits give ZZ.ZZZ.Z.
	 */
	private void setMascaraMercadologico() {
		NivelMercadologico nivelMercadologicoRaiz = null;
		NivelMercadologico nivelMercadologicoCorrente = null;
		Collection colecaoNivelMercadologico = null;
		CADBancoProdutos cad = null;

		try {
			cad = getConcentradorCadastros().getCadastroBancoProdutos();
			cad.beginTransaction(6);
			colecaoNivelMercadologico = getConcentradorCadastros().getCadastroNivelMercadologico().busca();
			cad.commitTransaction();
		} catch (ExcecaoP2k f) {
			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos", f,
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
			try {
				cad = getConcentradorCadastros().getCadastroBancoProdutos();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal g) {
				CSIDebug.println(
						"** Componente: setMascaraMercadologico(): Erro de rollback no banco de produtos.");
			}
		}
		boolean continua = true;
		if (colecaoNivelMercadologico != null) {
			Iterator iterator = colecaoNivelMercadologico.iterator();
			// Stops at the first level without a superior. That level becomes the root, and the
			// current pointer is left on it for the walk below.
			while (iterator.hasNext() && continua) {
				nivelMercadologicoCorrente =
					(NivelMercadologico) iterator.next();
				if (nivelMercadologicoCorrente.getNivelSuperior() == null) {
					nivelMercadologicoRaiz = nivelMercadologicoCorrente;
					continua = false;
				}
			}
		}
		String sufixoMascaraMercadologico = "";
		if (nivelMercadologicoRaiz != null) {
			while (nivelMercadologicoCorrente != null) {
				// Identity comparison, so only the root gets no leading dot.
				if (nivelMercadologicoCorrente != nivelMercadologicoRaiz) {
					sufixoMascaraMercadologico += ".";
				}
				int quantidadeDigitos = nivelMercadologicoCorrente.getQtdeDigitosCodigo();
				for (int i = 0; i < quantidadeDigitos; i++) {
					sufixoMascaraMercadologico += "Z";
				}
				nivelMercadologicoCorrente =
					nivelMercadologicoCorrente.getNivelInferior();
			}
		}
		mascaraMercadologico = sufixoMascaraMercadologico;
	}

	public synchronized void setMensagem(MensagemCargaDeBase valor) {
		CSIDebug.println("** Componente: setMensagem(): inicio");
		// Waits once for another thread's notify. After waking, or after an interruption, which is
		// ignored, the new value is stored even if the slot was refilled meanwhile.
		if (mensagem != null) {
			CSIDebug.println(
					"** Componente: setMensagem(): mensagem nao eh nula, vou esperar");
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		CSIDebug.println(
				"** Componente: setMensagem(): mensagem eh nula, vou seta-la");
		mensagem = valor;
		CSIDebug.println(
				"** Componente: setMensagem(): vou notificar todos");
		notifyAll();
	}

	protected void setTipoComponente(String tipoComponente) {
		// An invalid code is logged as an error transaction and then raised as the unchecked
		// ErroP2k, leaving the current type unchanged.
		if (!IntTipoComponente.tipoValido(tipoComponente)) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
			throw new ErroP2k("Tipo componente inválido");
		}
		this.tipoComponente = tipoComponente;
	}

	/**
	 * Solicita ao servidor a carga de base do banco informado.
	 */
	public void solicitaCargaDeBase(String nomeBanco)
			throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
		// The request carries this component's number and the bank name. It is sent immediately
		// without waiting for a reply.
		MensagemSolicitacaoCargaDeBase mensagem = new MensagemSolicitacaoCargaDeBase(conf.getNumeroComponente(),
				nomeBanco);
		getControladorDeMensagens().enviaMensagemImediataSemEspera(mensagem,
				servicoServidor);
	}

	/**
	 * Loads the transaction stored under the key and sends it. After a lookup failure the value
	 * stays null, and the send step then logs a second invalid-data error.
	 */
	public void transmiteTransacao(ChaveTransacao chave) {
		Transacao transacao = null;
		CADBancoTransacoes cad;
		try {
			cad = getConcentradorCadastros().getCadastroBancoTransacoes();
			cad.beginTransaction(6);
			transacao = getConcentradorCadastros().getCadastroTransacoes().busca(chave);
			cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", e, getEstadoMacroOperacao(),
					new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} catch (ExcecaoCAD e) {
			// Rollback errors are ignored so that the original database error is still logged.
			try {
				cad = getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} catch (ExcecaoErroCAD e) {
			try {
				cad = getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd trans = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					getEstadoMacroOperacao(), new String[] {
								this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		}
		CSIDebug.println(
				"******************Componente : transmiteTransacao(Chave) : VAI TRANSMITIR TRANSACAO...****************");
		// Runs even after a failed lookup, with transacao still null.
		transmiteTransacao(transacao);
	}

	public void transmiteTransacao(Transacao transacao) {
		CSIDebug.println("** Componente: transmiteTransacao(Transacao) : inicio...");
		// A null transaction is only logged as invalid data. That error transaction is itself
		// non-null, so sending it through trataExcecaoMic does not come back to this branch.
		if (transacao == null) {
			CSIDebug.println("** Componente: transmiteTransacao(Transacao) : transacao nula, logando erro...");
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", new ExcecaoDadoInvalido(),
					getEstadoMacroOperacao(), new String[] {
							this.getClass().getName()
					}, this.getNumeroTransacao(),
					getConfiguracao().getNumeroComponente(),
					getConfiguracao().getCodigoLoja());
			this.trataExcecaoMic(trans);
		} else {
			try {
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): " + "ip do servidor -> " +
					servicoServidor.getHost().getEndereco());
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): " + "porta do servidor -> " +
					servicoServidor.getIdentificadorServico());

				// A local send error is only printed, so callers are never told that the
				// transmission failed.
				gtt.enviaTransacao(transacao);
			} catch (ExcecaoLocal e) {
				CSIDebug.println("** Componente: transmiteTransacao(Transacao): erro no envio da mensagem...");
			}
		}
	}

	public void trataExcecaoMic(TransacaoErro trans) {
		// Logs and also sends the error transaction.
		trataExcecaoMic(trans, true);
	}

	/**
	 * Writes the error to the transaction log in its own database transaction, type 7. Only after
	 * a successful commit is it sent when transmite is true.
	 */
	public void trataExcecaoMic(TransacaoErro trans,
			boolean transmite) {
		CSIDebug.println(trans.getInformacoesDebug(), 1);
		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			TLog cad = getConcentradorCadastros().getCadastroTransacoes();
			cad.inclui(trans);
			cadBanco.commitTransaction();
			if (transmite) {
				transmiteTransacao(trans);
			}
		} catch (ExcecaoLocal ex1) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex2) {
			}
		} catch (ExcecaoNaoLocal ex1) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex2) {
			}
		}
	}
}
