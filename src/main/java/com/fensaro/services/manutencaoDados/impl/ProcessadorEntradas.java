/*
 * Applies a batch of data-maintenance entries to the databases that each entry's monta (the
 * handler returned by getMonta) reports it uses. processaBlocoEntradas splits the batch into runs
 * of consecutive entries whose first reported bank is the same. It hands each run to
 * processaMiniBlocoEntradas, which merges every entry's banks into one MapaTransacoes, opens the
 * transactions, runs realizaProcessamento per entry and commits. processaEntrada does the same for
 * a single entry. When numlote.txt exists, a progress frame held in the shared static
 * Componente.pb is shown, advanced per entry and disposed at the end, and the file is deleted.
 */
package com.fensaro.services.manutencaoDados.impl;

import com.fensaro.components.Componente;
import com.fensaro.components.screens.FrameProgressBarComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.IntInstanciadorBancoRelacional;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.MapaParametroBanco;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoOperacaoInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

/**
 * Instances are built through the protected constructor with a monta instantiator and an optional
 * relational-bank instantiator.
 */
public class ProcessadorEntradas {
	/**
	 * Relative name, so the File built from it is resolved against the process working directory.
	 */
	private static final String ARQUIVO_NUMERO_LOTE = "numlote.txt";
	/**
	 * Supplies the monta for each cadastro and the Banco handles used when no relational handle is
	 * obtained.
	 */
	private IntInstanciadorMontas instanciadorMontas;
	/**
	 * True only while a batch started with numlote.txt present; it gates every Componente.pb call
	 * in processaBlocoEntradas.
	 */
	private boolean pdv;

	public boolean isPdv() {
		return pdv;
	}

	public void setPdv(boolean pdv) {
		this.pdv = pdv;
	}

	/**
	 * Opens a transaction on each bank in the map, using the TransacaoBanco's recorded type; if
	 * one fails, banks already begun stay open and the caller must roll the whole map back.
	 */
	private void beginTransaction(MapaTransacoes mapaBancos)
			throws ExcecaoDAL {
		// Preference matches commitTransaction: the Banco handle when present, otherwise the
		// relational one; an entry with neither is skipped.
		Iterator transacoesBanco = mapaBancos.getTransacoesBanco();
		while (transacoesBanco.hasNext()) {
			TransacaoBanco transacaoBanco = (TransacaoBanco) transacoesBanco
					.next();
			try {
				if (transacaoBanco.getBanco() != null) {
					transacaoBanco.getBanco().beginTransaction(
							transacaoBanco.getTipoTransacao());
				} else if (transacaoBanco.getBancoRelacional() != null) {
					transacaoBanco.getBancoRelacional().beginTransaction(
							transacaoBanco.getTipoTransacao());
				}
			} catch (ExcecaoCADFatal e) {
				// Each of the three driver-level failures becomes an ExcecaoDAL whose complement
				// is the transaction type, keeping the cause.
				throw new ExcecaoDAL("",
						"" + transacaoBanco.getTipoTransacao(), e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				throw new ExcecaoDAL("",
						"" + transacaoBanco.getTipoTransacao(), e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				throw new ExcecaoDAL("",
						"" + transacaoBanco.getTipoTransacao(), e);
			}
		}
	}

	/**
	 * Commits every bank in the map, stopping at the first failure with an ExcecaoDAL; banks
	 * earlier in the iteration remain committed.
	 */
	private void commitTransaction(MapaTransacoes mapaBancos) throws ExcecaoDAL {
		Iterator transacoesBanco = mapaBancos.getTransacoesBanco();
		while (transacoesBanco.hasNext()) {
			TransacaoBanco transacaoBanco = (TransacaoBanco) transacoesBanco
					.next();
			try {
				// Usa o banco quando presente; caso contrario, o
				// BancoRelacional
				if (transacaoBanco.getBanco() != null) {
					transacaoBanco.getBanco().commitTransaction();
				} else {
					transacaoBanco.getBancoRelacional().commitTransaction();
				}
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoDAL("",
						"" + transacaoBanco.getTipoTransacao(), e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoDAL("",
						"" + transacaoBanco.getTipoTransacao(), e);
			}
		}
	}

	protected IntInstanciadorMontas getInstanciadorMontas() {
		return instanciadorMontas;
	}

	/**
	 * Builds the bank/transaction map for one entry, as used by processaEntrada; a monta lookup
	 * failure becomes ExcecaoDAL, as does a fatal error while merging.
	 */
	private MapaTransacoes getTiposTransacao(EntradaProcessamento entrada)
			throws ExcecaoCadastroInvalido, ExcecaoDAL,
			ExcecaoParametroInvalido, ExcecaoBancoInvalido, ExcecaoDadoInvalido {
		MapaTransacoes hashBancos = new MapaTransacoes();
		IntManutencaoDados monta = null;
		try {
			monta = instanciadorMontas.getMonta(entrada
					.getCadastro(), getMapaParametroBanco(entrada));
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoDAL("", "", e);
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoDAL("", "", e);
		}

		try {
			// Operation 5 opens the banks that operations 6, 1 and 3 use, so the map covers all
			// three; getMapaParametroBanco and processaMiniBlocoEntradas apply the same expansion.
			if (entrada.getOperacao() == 5) {
				mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
						6, entrada.getDados()));
				mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
						1, entrada.getDados()));
				mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
						3, entrada.getDados()));
			} else {
				mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(entrada
						.getOperacao(), entrada.getDados()));
			}
			return hashBancos;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoDAL("", "", e);
		}
	}

	/**
	 * Adds each TipoTransacaoBanco to the map unless an entry with the same bank id and an equal
	 * base parameter is already there; a null array or null element raises ExcecaoBancoInvalido.
	 */
	private void mergeTipoTransacao(MapaTransacoes mapaTiposTransacao,
			TipoTransacaoBanco[] tipoTransacao) throws ExcecaoBancoInvalido,
			ExcecaoCADFatal {
		if (tipoTransacao == null) {
			throw new ExcecaoBancoInvalido();
		}
		for (int i = 0; i < tipoTransacao.length; i++) {
			if (tipoTransacao[i] == null) {
				throw new ExcecaoBancoInvalido();
			}

			// Both iterators are stepped together, so each transaction is paired with the bank id
			// in the same position.
			Iterator iterator = mapaTiposTransacao.getTransacoesBanco();
			Iterator iteratorBancos = mapaTiposTransacao.getBancos();

			boolean achado = false;

			// The scan does not stop at the first match, so every matching entry is updated.
			while (iterator.hasNext()) {
				Object res = iterator.next();
				int banco = ((Integer) iteratorBancos.next()).intValue();

				if (res != null
						&& comparaParametrosBanco(((TransacaoBanco) res)
								.getParametroBanco(), tipoTransacao[i]
								.getParametroBase())
						&& banco == tipoTransacao[i].getBanco()) {
					// For example, a bank already registered with type 1 becomes type 7 when a
					// later request for it asks for 7; a later request with type 1 leaves a
					// registered 7 unchanged.
					if (tipoTransacao[i].getTransacao() == 7) {
						// Transacao do tipo 7 prevalece sobre a ja
						// registrada para este banco
						((TransacaoBanco) res)
								.setTipoTransacao(7);
					}
					achado = true;
				}

			}

			// A new TransacaoBanco is built only when no existing one matched, keyed by the
			// requested bank id.
			if (!achado) {
				TransacaoBanco transacaoBanco = null;
				// With a relational instantiator, its handle is used; without one, the monta
				// instantiator's Banco for this bank and base parameter is used.
				try { // Tenta obter um BancoRelacional para este banco;
					// se nao houver, cai no objeto Banco das montas
					if (getInstanciadorBancoRelacional() != null) {
						getInstanciadorBancoRelacional().getIntBanco(
								tipoTransacao[i].getBanco());

						transacaoBanco = new TransacaoBanco(
								getInstanciadorBancoRelacional().getIntBanco(
										tipoTransacao[i].getBanco()),
								tipoTransacao[i].getTransacao(),
								tipoTransacao[i].getParametroBase());
					} else {
						transacaoBanco = new TransacaoBanco(
								getInstanciadorMontas().getIntBanco(
										tipoTransacao[i].getBanco(),
										tipoTransacao[i].getParametroBase()),

								tipoTransacao[i].getTransacao(),
								tipoTransacao[i].getParametroBase());
					}
				} catch (ExcecaoBancoInvalido e) {
					// ExcecaoBancoInvalido from the relational instantiator means it has no handle
					// for this bank, so the monta Banco is used instead.
					transacaoBanco = new TransacaoBanco(getInstanciadorMontas()
							.getIntBanco(tipoTransacao[i].getBanco(),
									tipoTransacao[i].getParametroBase()),
							tipoTransacao[i].getTransacao(),
							tipoTransacao[i].getParametroBase());
				}

				mapaTiposTransacao.incluiTransacaoBanco(tipoTransacao[i]
						.getBanco(), transacaoBanco);
			}
		}
	}

	/**
	 * Returns one result per input position. Entries are grouped into consecutive runs with the
	 * same first bank, and each run goes through processaMiniBlocoEntradas. An ExcecaoDAL aborts
	 * the batch; other ExcecaoP2k failures are recorded in that entry's result.
	 */
	public ResultadoProcessamento[] processaBlocoEntradas(Object[] entradas)
			throws ExcecaoDAL {
		CSIDebug.println("########processaBlocoEntradas inicio");
		CSIDebug.println("########processaBlocoEntradas entardas - "
				+ entradas.length);

		ResultadoProcessamento[] resultados = new ResultadoProcessamento[entradas.length];

		// Run state: primeiroBanco is the first bank of the current run, inicioDeBloco its start
		// index, and cont one more than the entries counted into it.
		TipoTransacaoBanco primeiroBanco = null;
		int inicioDeBloco = 0;
		int cont = 1;
		int incParcial = 1;
		int valorParcial = 0;

		// a chamada dos metodos de PDV sera feita somente apos checar a
		// existencia do arquivo numlote.txt
		if (ArquivoUtil.existeArquivo(ARQUIVO_NUMERO_LOTE)) {
			CSIDebug
					.println("########processaBlocoEntradas arquivo numlote encontrado. Vou iniciar o termômetro");

			// The lot number is the trimmed first line of the file, appended to the title; a read
			// failure is only printed and the title stays without it.
			setPdv(true);
			String msgTitulo = "";
			String msg1 = "";
			String msg2 = "";

			msgTitulo = MensagensPDV.getDescricao("LBL_PROCESSANDO_LOTE");
			msg1 = MensagensPDV.getDescricao("PDV83");
			msg2 = MensagensPDV.getDescricao("PDV1062");

			// obtem o numero do lote que esta em ARQUIVO_NUMERO_LOTE
			File arq = new File(ARQUIVO_NUMERO_LOTE);

			FileInputStream fOutPs = null;
			DataInputStream dataOutPs = null;

			String linha = "";
			try {
				fOutPs = new FileInputStream(arq);
				dataOutPs = new DataInputStream(fOutPs);
				if ((linha = dataOutPs.readLine()) != null) {
					linha = linha.trim();
					msgTitulo += " " + linha;
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed in finally whether or not the read succeeded; each is
				// null-checked because the open may have failed.
				try {
					if (fOutPs != null) {
						fOutPs.close();
					}
					if (dataOutPs != null) {
						dataOutPs.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			// The monitor builds the frame in this thread and only makes it visible from its own
			// thread, so processing continues at once.
			MonitorLote monitorLote = new MonitorLote(this, msgTitulo, msg1,
					msg2);
			monitorLote.start();

		} else { // Arquivo numlote.txt nao localizado: nao inicia o
			// termometro
			CSIDebug
					.println("########processaBlocoEntradas arquivo numlote não encontrado. Não vou iniciar o termômetro");
			setPdv(false);
		}

		// Trace with banks 1,1,2: i=0 sets primeiroBanco, cont=2; i=1 gives cont=3; at i=2 the
		// bank differs, entries 0..1 (cont-1=2) are processed, then inicioDeBloco=2 and cont ends
		// at 2, leaving entry 2 for the final run.
		for (int i = 0; i < entradas.length; i++) {
			try {
				IntManutencaoDados monta = instanciadorMontas
						.getMonta(
								((EntradaProcessamento) entradas[i])
										.getCadastro(),
								getMapaParametroBanco((EntradaProcessamento) entradas[i]));

				int operacao = ((EntradaProcessamento) entradas[i])
						.getOperacao();
				// Operation 5 is grouped by the banks of operation 1, matching the first of its
				// expansions elsewhere.
				if (operacao == 5) {
					operacao = 1;
				}
				TipoTransacaoBanco[] banco = monta
						.getBancosUtilizados(
								operacao,
								((EntradaProcessamento) entradas[i])
										.getDados());

				if (primeiroBanco == null) {
					primeiroBanco = banco[0];
				} else if (primeiroBanco.getBanco() != banco[0].getBanco()) {
					// Copies the finished run and writes its results back into the same positions
					// of the overall array.
					Object[] procEntradas = new Object[cont - 1];
					System.arraycopy(entradas, inicioDeBloco, procEntradas, 0,
							cont - 1);

					ResultadoProcessamento[] resul = processaMiniBlocoEntradas(procEntradas);

					System.arraycopy(resul, 0, resultados, inicioDeBloco,
							(cont - 1));

					primeiroBanco = banco[0];
					cont = 1;
					inicioDeBloco = i;
				}
				// Fará alimentação somente se o lote tiver utilizando PDV
				if (isPdv()) {
					// Percentage of entries examined so far; for 4 entries it goes 25, 50, 75, 100
					// through integer division.
					valorParcial = (incParcial * 100) / entradas.length;
					CSIDebug
							.println("########processaBlocoEntradas valor parcial - "
									+ valorParcial);
					Componente.pb.setValor(valorParcial);
					incParcial = incParcial + 1;
				}

				// Not reached when this entry throws, so a failed entry does not lengthen the
				// current run.
				cont = cont + 1;

			} catch (ExcecaoDAL e) {
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoP2k e) {
				CSIDebug.println(e);
				if (resultados[i] == null) {
					EntradaProcessamento entPr = (EntradaProcessamento) entradas[i];
					resultados[i] = new ResultadoProcessamento(entPr
							.getNumeroEntrada(), entPr.getCadastro(), entPr
							.getOperacao());
				}
				resultados[i].setExcecaoGerada(e,
						((EntradaProcessamento) entradas[i]).getDados()
								.getComplementoErros());
			}
		}
		// Processes the last open run; with an empty input cont is 1, so an empty run is passed
		// and nothing is copied.
		try {
			Object[] procEntradas = new Object[cont - 1];
			System.arraycopy(entradas, inicioDeBloco, procEntradas, 0,
					(cont - 1));

			ResultadoProcessamento[] resul = processaMiniBlocoEntradas(procEntradas);

			System.arraycopy(resul, 0, resultados, inicioDeBloco, (cont - 1));
		} catch (ExcecaoDAL e) {
			CSIDebug.println(e);
			throw e;
		} catch (ExcecaoP2k e) {
			CSIDebug.println(e);
			// A non-DAL failure of the final run is attached to the last input entry.
			int indice = entradas.length - 1;
			if (resultados[indice] == null) {
				EntradaProcessamento entPr = (EntradaProcessamento) entradas[indice];
				resultados[indice] = new ResultadoProcessamento(entPr
						.getNumeroEntrada(), entPr.getCadastro(), entPr
						.getOperacao());
			}
			resultados[indice].setExcecaoGerada(e,
					((EntradaProcessamento) entradas[indice]).getDados()
							.getComplementoErros());
		}
		// Teardown runs only when the monitor was started: the lot file is removed and the shared
		// progress frame is disposed.
		if (isPdv()) {
			if (ArquivoUtil.existeArquivo(ARQUIVO_NUMERO_LOTE)) {
				ArquivoUtil.deleteArquivo(ARQUIVO_NUMERO_LOTE);
			}
			Componente.pb.dispose();
		}
		return resultados;
	}

	/**
	 * Creates the shared progress frame (range 1 to 100, parented to Componente.frame) and shows
	 * it on a separate thread; a creation failure is only logged.
	 */
	static class MonitorLote extends Thread {
		private final ProcessadorEntradas processador;

		public MonitorLote(ProcessadorEntradas processador, String titulo,
				String msg1, String msg2) {
			this.processador = processador;
			try {
				Componente.pb = new FrameProgressBarComponente(titulo, 1,
						100, Componente.frame, " ", msg1, msg2);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}

		public void run() {
			Componente.pb.setVisible(true);
		}
	}

	/**
	 * Runs one entry in its own transactions: begin all banks, process, commit. Any listed failure
	 * rolls back every bank before it propagates, and ExcecaoErroCAD is turned into ExcecaoDAL
	 * with its code, complement and detail.
	 */
	protected void processaEntrada(EntradaProcessamento entrada)
			throws ExcecaoParametroInvalido, ExcecaoDAL,
			ExcecaoCadastroInvalido, ExcecaoObjetoJaExistente,
			ExcecaoDadoInvalido, ExcecaoBancoInvalido,
			ExcecaoIntegridadeReferencial, ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta, ExcecaoOperacaoInvalida,
			ExcecaoEntradaInvalida {
		// Computed before the try, so a failure here propagates without a rollback.
		MapaTransacoes hashBancos = getTiposTransacao(entrada);
		try {
			beginTransaction(hashBancos);
			realizaProcessamento(entrada);
			commitTransaction(hashBancos);
		} catch (ExcecaoErroCAD e) {
			rollbackTransaction(hashBancos);
			throw new ExcecaoDAL(e.getCodigo(), e.getComplemento(), e
					.getDetalhe(), e);
		} catch (ExcecaoDAL e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoDadoInvalido e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoCadastroInvalido e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoIntegridadeReferencial e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoObjetoInexistente e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoEntradaInvalida e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoObjetoJaExistente e) {
			rollbackTransaction(hashBancos);
			throw e;
		} catch (ExcecaoRuntimeMonta e) {
			rollbackTransaction(hashBancos);
			throw e;
		}

	}

	/**
	 * Applies one entry through its monta. Operations 1, 3, 5, 7, 8 and 9 upsert: atualiza with
	 * the entry's version check when consulta finds the data, inclui otherwise. Operation 2
	 * deletes, and any other value raises ExcecaoOperacaoInvalida.
	 */
	protected void realizaProcessamento(EntradaProcessamento entrada)
			throws ExcecaoDAL, ExcecaoObjetoJaExistente, ExcecaoDadoInvalido,
			ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial,
			ExcecaoRuntimeMonta, ExcecaoCadastroInvalido,
			ExcecaoOperacaoInvalida, ExcecaoBancoInvalido,
			ExcecaoParametroInvalido, ExcecaoErroCAD, ExcecaoEntradaInvalida {
		try {
			MapaParametroBanco mapaBancos = getMapaParametroBanco(entrada);
			IntManutencaoDados monta = instanciadorMontas
					.getMonta(entrada.getCadastro(), mapaBancos);
			// When the data has no start-of-validity date, a new Data is set on the original and
			// on a clone, and the entry is switched to the clone.
			if (entrada.getDados() != null
					&& entrada.getDados().getDataInicioValidade() == null) {

				DadoData dataInicioValidade = new DadoData();
				dataInicioValidade.setValor(new Data());
				entrada.getDados().setDataInicioValidade(dataInicioValidade);
				DadosGerais cloneDados = (DadosGerais) ObjetoClonavel
						.clone(entrada.getDados());
				cloneDados.setDataInicioValidade(dataInicioValidade);
				entrada.setDados(cloneDados);
				CSIDebug
						.println("ProcessadorEntradas.realizaProcessamento - atualizou data inicio validade");
				CSIDebug
						.println("ProcessadorEntradas.realizaProcessamento - data inicio validade = entrada.getDados().getDataInicioValidade() = "
								+ entrada.getDados().getDataInicioValidade()
										.toString());
			}
			switch (entrada.getOperacao()) {
			case 1:
			case 7:
				try {
					if (monta.consulta(entrada.getDados())) {
						monta.atualiza(entrada.getDados(), entrada
								.getVerificaVersao());
					} else {
						monta.inclui(entrada.getDados());
					}
				} catch (RuntimeException e) {
					throw new ExcecaoRuntimeMonta(monta.getClass().getName(),
							String.valueOf(entrada.getOperacao()), e);
				}
				break;
			// RuntimeExceptions from the monta are wrapped as ExcecaoRuntimeMonta with the monta
			// class name and the operation.
			case 2:
				try {
					String ipConfComponente = "";
					String portaConfComponente = "";

					// For cadastro 34 the data must be DadosConfComponente; its component name and
					// port identify the service whose pending outgoing messages are cleared before
					// the delete.
					if (entrada.getCadastro() == 34) {
						DadosGerais dadoConf = entrada.getDados();
						DadosConfComponente confComponente = (DadosConfComponente) dadoConf;
						ipConfComponente = confComponente
								.getConfComunicacao().getNomeComponente();
						portaConfComponente = String
								.valueOf(confComponente
										.getConfComunicacao()
										.getPortaComponente());
					}
					if (ipConfComponente != null
							&& !ipConfComponente.equals("")) {
						// Remove as mensagens de saida pendentes para o
						// componente
						ControladorDeMensagens controladorDeMensagens = ControladorDeMensagens
								.getInstanciaControladorDeMensagens();
						Host host = new Host(ipConfComponente);
						Servico servico = new Servico(host,
								portaConfComponente);

						controladorDeMensagens
								.removeMensagensSaida(servico);
					}
					monta.exclui(entrada.getDados());
				} catch (ExcecaoIntegridadeReferencial e) {
					// Rewrapped from its message alone, without the original cause.
					throw new ExcecaoIntegridadeReferencial(e.getMessage());
				} catch (RuntimeException e) {
					throw new ExcecaoRuntimeMonta(monta.getClass().getName(),
							String.valueOf(entrada.getOperacao()), e);
				}
				break;
			case 3:
			case 8:
				try {
					if (monta.consulta(entrada.getDados())) {
						monta.atualiza(entrada.getDados(), entrada
								.getVerificaVersao());
					} else {
						monta.inclui(entrada.getDados());
					}
				} catch (RuntimeException e) {
					throw new ExcecaoRuntimeMonta(monta.getClass().getName(),
							String.valueOf(entrada.getOperacao()), e);
				}
				break;
			case 5:
			case 9:
				try {
					if (monta.consulta(entrada.getDados())) {
						monta.atualiza(entrada.getDados(), entrada
								.getVerificaVersao());
					} else {
						monta.inclui(entrada.getDados());
					}
				} catch (RuntimeException e) {
					throw new ExcecaoRuntimeMonta(monta.getClass().getName(),
							String.valueOf(entrada.getOperacao()), e);
				}
				break;
			// The outer handlers below then translate this like any exception raised in the try.
			default:
				throw new ExcecaoOperacaoInvalida();
			}
		} catch (ExcecaoCADFatal e) {
			// Errors are mapped by type: CAD fatal to ExcecaoDAL, missing object to
			// ExcecaoEntradaInvalida, plan/event association to ExcecaoParametroInvalido, and
			// ExcecaoLocal to ExcecaoDAL.
			throw new ExcecaoDAL(entrada.getNumeroEntrada(), ""
					+ entrada.getOperacao(), e);
		} catch (ExcecaoIntegridadeReferencial e) {
			throw new ExcecaoIntegridadeReferencial(e.getMessage());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug
					.println("ProcessadorEntradas::realizaProcessamento() -> erro inesperado processando entrada "
							+ entrada.getNumeroEntrada());
			CSIDebug.println(e);
			throw new ExcecaoEntradaInvalida(e);
		} catch (ExcecaoAssociacaoPlanoComEventoNaoPermitida e) {
			CSIDebug
					.println("ProcessadorEntradas::realizaProcessamento() -> erro inesperado processando entrada "
							+ entrada.getNumeroEntrada());
			CSIDebug.println(e);
			throw new ExcecaoParametroInvalido(e);
		} catch (ExcecaoLocal t) {
			CSIDebug
					.println("ProcessadorEntradas::realizaProcessamento() -> erro inesperado processando entrada "
							+ entrada.getNumeroEntrada());
			CSIDebug.println(t);
			throw new ExcecaoDAL(entrada.getNumeroEntrada(), ""
					+ entrada.getOperacao(), t);
		} catch (Throwable t) {
			CSIDebug
					.println("ProcessadorEntradas::realizaProcessamento() -> erro inesperado processando entrada "
							+ entrada.getNumeroEntrada());
			CSIDebug.println(t);

			// Any throwable not matched above ends here, including exceptions raised inside this
			// try that match none of the earlier clauses. The original is only logged and the
			// caller gets an ExcecaoDAL wrapping a new ExcecaoDadoInvalido.
			throw new ExcecaoDAL(entrada.getNumeroEntrada(), ""
					+ entrada.getOperacao(), new ExcecaoDadoInvalido());
		}
	}

	/**
	 * Rolls back every bank and ignores each failure, so one bank's error does not stop the others
	 * from being rolled back.
	 */
	private void rollbackTransaction(MapaTransacoes mapaBancos) {
		Iterator transacoesBanco = mapaBancos.getTransacoesBanco();
		while (transacoesBanco.hasNext()) {
			TransacaoBanco transacaoBanco = (TransacaoBanco) transacoesBanco
					.next();
			try {
				if (transacaoBanco.getBanco() != null) {
					transacaoBanco.getBanco().rollbackTransaction();
				} else {
					transacaoBanco.getBancoRelacional().rollbackTransaction();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Equality of base parameters is delegated to Procedimentos.compara; mergeTipoTransacao uses
	 * it to decide whether a bank is already registered.
	 */
	private boolean comparaParametrosBanco(IntParametroBancoDados parametro1,
			IntParametroBancoDados parametro2) {
		return Procedimentos.compara(parametro1, parametro2);
	}

	/**
	 * Collects the bank parameters the entry's operation uses, with operation 5 expanded to 6, 1
	 * and 3. The monta is fetched with a null map because this method builds the map that other
	 * callers pass to getMonta.
	 */
	protected MapaParametroBanco getMapaParametroBanco(
			EntradaProcessamento entrada) throws ExcecaoCadastroInvalido,
			ExcecaoCADFatal, ExcecaoParametroInvalido, ExcecaoDadoInvalido,
			ExcecaoErroCAD {
		MapaParametroBanco mapa;

		if (entrada.getOperacao() == 5) {
			mapa = new MapaParametroBanco(instanciadorMontas.getMonta(
					entrada.getCadastro(), null).getBancosUtilizados(
					6, entrada.getDados()));
			mapa.inclui(instanciadorMontas.getMonta(entrada.getCadastro(), null)
					.getBancosUtilizados(1,
							entrada.getDados()));
			mapa.inclui(instanciadorMontas.getMonta(entrada.getCadastro(), null)
					.getBancosUtilizados(3,
							entrada.getDados()));
		} else {

			mapa = new MapaParametroBanco(instanciadorMontas.getMonta(
					entrada.getCadastro(), null).getBancosUtilizados(
					entrada.getOperacao(), entrada.getDados()));
		}

		return mapa;
	}

	/**
	 * Returns the base parameter of the last used bank whose id equals the monta instantiator's
	 * bank for the cadastro, or null if none matches.
	 */
	private IntParametroBancoDados getParametroBanco(
			EntradaProcessamento entrada) throws ExcecaoCadastroInvalido,
			ExcecaoCADFatal, ExcecaoParametroInvalido, ExcecaoDadoInvalido,
			ExcecaoErroCAD {
		IntParametroBancoDados parametro = null;
		TipoTransacaoBanco[] tipoTransacao = instanciadorMontas.getMonta(
				entrada.getCadastro(), null).getBancosUtilizados(
				entrada.getOperacao(), entrada.getDados());
		for (int i = 0; i < tipoTransacao.length; i++) {
			if (tipoTransacao[i].getBanco() == getInstanciadorMontas()
					.getBanco(entrada.getCadastro()))
				parametro = tipoTransacao[i].getParametroBase();
		}
		return parametro;
	}

	/**
	 * Returns the first transaction in iteration order, or null for an empty map.
	 */
	private TransacaoBanco getPrimeiroBanco(MapaTransacoes mapaBancos) {
		Iterator transacoesBanco = mapaBancos.getTransacoesBanco();
		if (transacoesBanco.hasNext()) {
			return (TransacaoBanco) transacoesBanco.next();
		}
		return null;
	}

	/**
	 * Runs a group of entries against one shared set of transactions. Entries whose banks cannot
	 * be merged get an error result and are skipped. The rest are processed in order, and because
	 * isCadastroRelacional returns true for every cadastro, each success is committed and each
	 * failure rolled back before a fresh transaction begins.
	 */
	public ResultadoProcessamento[] processaMiniBlocoEntradas(Object[] entradas)
			throws ExcecaoDAL {
		ResultadoProcessamento[] resultados = new ResultadoProcessamento[entradas.length];

		MapaTransacoes hashBancos = new MapaTransacoes();

		// Every position gets a result up front, so the second loop can test getExcecaoGerada
		// without a null check.
		for (int i = 0; i < entradas.length; i++) {
			resultados[i] = new ResultadoProcessamento(
					((EntradaProcessamento) entradas[i]).getNumeroEntrada(),
					((EntradaProcessamento) entradas[i]).getCadastro(),
					((EntradaProcessamento) entradas[i]).getOperacao());
			try {
				IntManutencaoDados monta = instanciadorMontas
						.getMonta(
								((EntradaProcessamento) entradas[i])
										.getCadastro(),
								getMapaParametroBanco((EntradaProcessamento) entradas[i]));

				if (((EntradaProcessamento) entradas[i]).getOperacao() == 5) {
					mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
							6,
							((EntradaProcessamento) entradas[i]).getDados()));
					mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
							1,
							((EntradaProcessamento) entradas[i]).getDados()));
					mergeTipoTransacao(hashBancos, monta.getBancosUtilizados(
							3,
							((EntradaProcessamento) entradas[i]).getDados()));
				} else {
					mergeTipoTransacao(hashBancos,
							monta.getBancosUtilizados(((EntradaProcessamento) entradas[i]).getOperacao(),
									((EntradaProcessamento) entradas[i]).getDados()));
				}
			} catch (ExcecaoP2k e) {
				e.printStackTrace();
				resultados[i].setExcecaoGerada(e,
						((EntradaProcessamento) entradas[i]).getDados()
								.getComplementoErros());
			}
		}

		// A failure to open the merged transactions aborts the whole group after rolling back
		// whatever was opened.
		try {
			beginTransaction(hashBancos);
		} catch (ExcecaoDAL e) {
			e.printStackTrace();
			rollbackTransaction(hashBancos);
			throw e;
		}

		for (int i = 0; i < entradas.length; i++) {
			// Only entries that passed the merge phase are processed.
			if (resultados[i].getExcecaoGerada() == null) {
				try {
					IntManutencaoDados montaEntrada = instanciadorMontas
							.getMonta(
									((EntradaProcessamento) entradas[i])
											.getCadastro(),
									getMapaParametroBanco((EntradaProcessamento) entradas[i]));

					if (isFlagSetaChaveEntrada()) {
						// Quando flag para alimentacao das chaves das transacoes
						// estah ativa, faremos atualizacao de chaves
						resultados[i].setChaveEntrada(montaEntrada
								.getChave(((EntradaProcessamento) entradas[i])
										.getDados()));
					} else {
						// Se estah inativa, inicializa com chave vazia
						resultados[i].setChaveEntrada(new ChaveString(""));
					}
					// The key is set on the result before processing, so a failed entry still
					// carries it.
					realizaProcessamento((EntradaProcessamento) entradas[i]);

					int cadastro = ((EntradaProcessamento) entradas[i]).getCadastro();

					// Para cadastro relacional, cada entrada recebe seu
					// proprio commit
					if (isCadastroRelacional(cadastro)) {
						// Realizamos um commit
						try {
							// An ExcecaoDAL rethrown here is still inside the outer try, so the
							// Throwable handler below records it against this entry and the loop
							// goes on.
							commitTransaction(hashBancos);
						} catch (ExcecaoDAL e) {
							rollbackTransaction(hashBancos);
							throw e;
						}

						// Vamos iniciar uma nova transacao com o banco de dados
						try {
							beginTransaction(hashBancos);
						} catch (ExcecaoDAL e) {
							rollbackTransaction(hashBancos);
							throw e;
						}
					}
				} catch (Throwable e) {
					// Normalises any throwable into an ExcecaoP2k for the result: ErroP2k and
					// other throwables become ExcecaoLocal, ExcecaoP2k is kept, and ExcecaoLocal
					// is rebuilt from its code and original.
					ExcecaoP2k excecao = null;
					if (e instanceof ErroP2k) {
						ErroP2k erro = (ErroP2k) e;
						excecao = new ExcecaoLocal(erro.getMessage(), erro
								.getDetalheErro(), erro.getDetalheErro(), e);
					} else if (e instanceof ExcecaoP2k) {
						excecao = (ExcecaoP2k) e;
					} else if (e instanceof ExcecaoLocal) {
						excecao = new ExcecaoLocal(
								((ExcecaoLocal) e).getCodigo(),
								((ExcecaoLocal) e).getExcecaoOriginal());
					} else {
						excecao = new ExcecaoLocal(e.getMessage(), e
								.getMessage(), e.getMessage(), e);
					}
					e.printStackTrace();
					resultados[i].setExcecaoGerada(excecao,
							((EntradaProcessamento) entradas[i]).getDados()
									.getComplementoErros());

					// Since earlier entries were already committed, the rollback undoes only this
					// entry's work; a failure to reopen the transactions aborts the group.
					int cadastro = ((EntradaProcessamento) entradas[i])
							.getCadastro();

					// Para cadastro relacional, desfaz a entrada que falhou
					if (isCadastroRelacional(cadastro)) {
						// Realizamos um rollback das transações que falharam
						rollbackTransaction(hashBancos);

						// Vamos iniciar uma nova transacao com o banco de dados
						try {
							beginTransaction(hashBancos);
						} catch (ExcecaoDAL e1) {
							rollbackTransaction(hashBancos);
							throw e1;
						}
					}
				}
			}
		}

		// Commits whatever the last transaction holds; with per-entry commits this closes the
		// transaction opened after the last entry.
		try {
			commitTransaction(hashBancos);
		} catch (ExcecaoDAL e) {
			e.printStackTrace();
			rollbackTransaction(hashBancos);
			throw e;
		}

		return resultados;
	}

	/**
	 * Starts false and only the private setter changes it; while false every result receives an
	 * empty ChaveString instead of the monta's key.
	 */
	private boolean flagSetaChaveEntrada = false;

	private boolean isFlagSetaChaveEntrada() {
		return flagSetaChaveEntrada;
	}

	private void setFlagSetaChaveEntrada(boolean newFlagSetaChaveEntrada) {
		flagSetaChaveEntrada = newFlagSetaChaveEntrada;
	}

	/**
	 * May be null, in which case mergeTipoTransacao takes Banco handles from the monta
	 * instantiator.
	 */
	private IntInstanciadorBancoRelacional instanciadorBancoRelacional;

	protected ProcessadorEntradas(IntInstanciadorMontas instanciador,
			IntInstanciadorBancoRelacional instanciadorBanco) {
		instanciadorMontas = instanciador;
		instanciadorBancoRelacional = instanciadorBanco;
	}

	protected IntInstanciadorBancoRelacional getInstanciadorBancoRelacional() {
		return instanciadorBancoRelacional;
	}

	// Todo cadastro eh tratado como relacional
	private boolean isCadastroRelacional(int cadastro) {
		// Every cadastro counts as relational, so processaMiniBlocoEntradas commits or rolls back
		// after each entry.
		boolean resposta = false;
		resposta = true;
		return resposta;
	}
}
