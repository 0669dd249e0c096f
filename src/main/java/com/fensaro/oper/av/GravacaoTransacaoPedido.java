/*
 * Builds sales-order transactions (inclusion, alteration, cancellation, cheque release, credit
 * approval), sends each to a host through the message controller and records it locally inside a
 * database transaction. gravaPedido opens that transaction, picks a cria* builder by type code,
 * sends the resulting message, checks the reply status, then stores the transaction and commits.
 * Each builder stamps the order with the last-change date and user, then fills the transaction
 * with store code, component number, movement date, operator key and a number from the per-store
 * identifier in the transaction registry. Only inclusion also gives the order a new number, taken
 * from a sequence file on disk.
 */
package com.fensaro.oper.av;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mensagens.transacoesPedido.MensagemRespostaProcPedido;
import com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoInclusaoPedido;
import com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoInclusaoPedidoAssincrona;
import com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoManutencaoPedido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoAprovaCredito;
import com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoLiberaCheque;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.rmi.RemoteException;


public class GravacaoTransacaoPedido {
    /**
     * Source of configuration, dates, session user, registries and the current order; every
     * builder and gravaPedido read from it.
     */
    private AssistenteVendas av = null;
    private ControladorDeMensagens controlMens;
    private Host host;
    /**
     * Highest order number before the sequence wraps: a stored 99999999 yields 1 next, a stored 41
     * yields 42.
     */
    public static final long ULTIMO_SEQ_PEDIDO = 99999999L;
    public static final int ULTIMO_SEQ_TRANSACAO = 9999999;
    /**
     * Relative path, so the file is resolved against the process working directory; it holds the
     * last order number as one 8-byte long.
     */
    private static final String ARQ_SEQ_PEDIDO = "ctrlseqpedido.seq";
    private static final String ARQ_SEQ_TRANSACAO = "ctrlseqtrans.seq";

    public GravacaoTransacaoPedido(AssistenteVendas pAV)
	    throws ExcecaoGraveAcessoBDComunicacao {
	av = pAV;
	try {
	    host = new Host(((ConfComponente) av.getConfAV())
		    .getConfComunicacao().getNomeCRN());
	} catch (ExcecaoParametroInvalido ue) {
	}
	try {
	    controlMens = ControladorDeMensagens
		    .getInstanciaControladorDeMensagens();
	} catch (ExcecaoLocal e) {
	    // Without the message controller no order can be sent, so construction fails here with a
	    // communication error.
	    throw new ExcecaoGraveAcessoBDComunicacao(e);
	}
    }

    /**
     * The order is stamped with the current date and order user before being wrapped, and the
     * transaction number is drawn last; each of the three checked exceptions is rethrown as
     * ExcecaoNaoLocal with MSG_ERRO_PROG.
     */
    private TransacaoAlteracaoPedido criaTransacaoAlteracao(PedidoVenda pv)
	    throws ExcecaoNaoLocal {

	TransacaoAlteracaoPedido tap;
	try {

	    ((ObjetoCadastro) pv).setDataUltimaAlteracao(av.getDataAtual());
	    pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual()
		    .getCodigoInterno());
	    tap = new TransacaoAlteracaoPedido(pv);

	    ((Transacao) tap).setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    ((Transacao) tap).setNumeroPDV(av.getConfiguracao()
		    .getNumeroComponente());
	    ((Transacao) tap).setData(av.getDataMovimento());
	    ((TransacaoComOperador) tap).setChaveOperador(av
		    .getSessaoComponente().getUsuario().getChave());
	    ((Transacao) tap).setNumero(geraNumeroTransacao());

	} catch (ExcecaoDadoInvalido edi) {
	    throw new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG");
	} catch (ExcecaoStringInvalido esi) {
	    throw new ExcecaoNaoLocal(esi, "MSG_ERRO_PROG");
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERRO_PROG");
	}
	return tap;
    }

    /**
     * Same steps as the alteration builder, producing a credit-approval transaction.
     */
    private TransacaoAprovaCredito criaTransacaoAprovaCredito(PedidoVenda pv)
	    throws ExcecaoNaoLocal {

	TransacaoAprovaCredito tap;
	try {

	    ((ObjetoCadastro) pv).setDataUltimaAlteracao(av.getDataAtual());
	    pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual()
		    .getCodigoInterno());
	    tap = new TransacaoAprovaCredito(pv);

	    ((Transacao) tap).setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    ((Transacao) tap).setNumeroPDV(av.getConfiguracao()
		    .getNumeroComponente());
	    ((Transacao) tap).setData(av.getDataMovimento());
	    ((TransacaoComOperador) tap).setChaveOperador(av
		    .getSessaoComponente().getUsuario().getChave());
	    ((Transacao) tap).setNumero(geraNumeroTransacao());

	} catch (ExcecaoDadoInvalido edi) {
	    throw new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG");
	} catch (ExcecaoStringInvalido esi) {
	    throw new ExcecaoNaoLocal(esi, "MSG_ERRO_PROG");
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERRO_PROG");
	}
	return tap;
    }

    /**
     * Same steps as the alteration builder, producing a cancellation transaction.
     */
    private TransacaoCancelamentoPedido criaTransacaoCancelamento(PedidoVenda pv)
	    throws ExcecaoNaoLocal {

	TransacaoCancelamentoPedido tcp;
	try {

	    ((ObjetoCadastro) pv).setDataUltimaAlteracao(av.getDataAtual());
	    pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual()
		    .getCodigoInterno());
	    tcp = new TransacaoCancelamentoPedido(pv);

	    ((Transacao) tcp).setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    ((Transacao) tcp).setNumeroPDV(av.getConfiguracao()
		    .getNumeroComponente());
	    ((Transacao) tcp).setData(av.getDataMovimento());
	    ((TransacaoComOperador) tcp).setChaveOperador(av
		    .getSessaoComponente().getUsuario().getChave());
	    ((Transacao) tcp).setNumero(geraNumeroTransacao());

	} catch (ExcecaoDadoInvalido edi) {
	    throw new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG");
	} catch (ExcecaoStringInvalido esi) {
	    throw new ExcecaoNaoLocal(esi, "MSG_ERRO_PROG");
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERRO_PROG");
	}

	return tcp;
    }

    private TransacaoInclusaoPedido criaTransacaoInclusao(PedidoVenda pv)
	    throws ExcecaoNaoLocal {
	TransacaoInclusaoPedido tip;
	try {

	    // Unlike the other builders, inclusion writes store, component and movement date into the
	    // order itself before wrapping it.
	    pv.setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    pv.setNumeroComponente(av.getConfiguracao().getNumeroComponente());
	    pv.setData(av.getDataMovimento());
	    ((ObjetoCadastro) pv).setDataUltimaAlteracao(av.getDataAtual());
	    pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual()
		    .getCodigoInterno());
	    // The order number comes from the disk sequence, not from the registry that supplies
	    // transaction numbers.
	    pv.setNumeroPedido(geraNumeroPedido());
	    tip = new TransacaoInclusaoPedido(pv);

	    ((Transacao) tip).setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    ((Transacao) tip).setNumeroPDV(av.getConfiguracao()
		    .getNumeroComponente());
	    ((Transacao) tip).setData(av.getDataMovimento());
	    ((TransacaoComOperador) tip).setChaveOperador(av
		    .getSessaoComponente().getUsuario().getChave());
	    ((Transacao) tip).setNumero(geraNumeroTransacao());

	} catch (ExcecaoDadoInvalido edi) {
	    throw new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG");
	} catch (ExcecaoStringInvalido esi) {
	    throw new ExcecaoNaoLocal(esi, "MSG_ERRO_PROG");
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERRO_PROG");
	}
	return tip;
    }

    /**
     * Same steps as the alteration builder, producing a cheque-release transaction.
     */
    private TransacaoLiberaCheque criaTransacaoLiberaCheque(PedidoVenda pv)
	    throws ExcecaoNaoLocal {
	TransacaoLiberaCheque tap;
	try {

	    ((ObjetoCadastro) pv).setDataUltimaAlteracao(av.getDataAtual());
	    pv.setUsuarioUltimaAlteracao(av.getUsuarioPedidoAtual()
		    .getCodigoInterno());
	    tap = new TransacaoLiberaCheque(pv);

	    ((Transacao) tap).setCodigoLoja(av.getConfiguracao().getCodigoLoja());
	    ((Transacao) tap).setNumeroPDV(av.getConfiguracao()
		    .getNumeroComponente());
	    ((Transacao) tap).setData(av.getDataMovimento());
	    ((TransacaoComOperador) tap).setChaveOperador(av
		    .getSessaoComponente().getUsuario().getChave());
	    ((Transacao) tap).setNumero(geraNumeroTransacao());

	} catch (ExcecaoDadoInvalido edi) {
	    throw new ExcecaoNaoLocal(edi, "MSG_ERRO_PROG");
	} catch (ExcecaoStringInvalido esi) {
	    throw new ExcecaoNaoLocal(esi, "MSG_ERRO_PROG");
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERRO_PROG");
	}
	return tap;
    }

    /**
     * Reads the last stored number, advances it and writes it back, so consecutive calls give 42,
     * 43 and so on. Any exception (missing file, fewer than 8 bytes, write failure) restarts the
     * sequence at 1 and tries to write that; only if this second write fails is MSG_ERR_GRAVE
     * raised.
     */
    private static long geraNumeroPedido() throws ExcecaoNaoLocal {
	FileInputStream in = null;
	DataInputStream ois = null;
	long seqNum = 0;
	try {
	    in = new FileInputStream(ARQ_SEQ_PEDIDO);
	    ois = new DataInputStream(in);

	    seqNum = ois.readLong();

	    // Wraps at the upper bound instead of exceeding it, so an order number never goes past
	    // 99999999.
	    if (seqNum >= ULTIMO_SEQ_PEDIDO) {
		seqNum = 1L;
	    } else {
		seqNum++;
	    }
	    gravaNumPedido(seqNum);
	} catch (Exception e) {
	    try {
		seqNum = 1L;
		gravaNumPedido(seqNum);
	    } catch (Exception ex) {
		throw new ExcecaoNaoLocal(new ExcecaoTransacaoInvalida(),
			"MSG_ERR_GRAVE");
	    }
	}
	return seqNum;
    }

    /**
     * Takes the registry's identifier string for this store and parses it as an int. A lookup
     * failure or non-numeric text such as "12a" both end as MSG_ERR_GRAVE, so callers see one kind
     * of failure.
     */
    private int geraNumeroTransacao() throws ExcecaoNaoLocal {
	String numTransacaoStr = "";
	int numTrasacao;

	try {
	    numTransacaoStr = av.getConcentradorCadastros()
		    .getCadastroTransacoes()
		    .getIdentificadorPorLoja(
			    av.getConfiguracao().getCodigoLoja());
	} catch (ExcecaoLocal e) {
	    throw new ExcecaoNaoLocal(e, "MSG_ERR_GRAVE");
	}
	try {
	    numTrasacao = Integer.parseInt(numTransacaoStr);
	} catch (RuntimeException e) {
	    throw new ExcecaoNaoLocal(new ExcecaoTransacaoInvalida(),
		    "MSG_ERR_GRAVE");
	}
	return numTrasacao;
    }

    /**
     * Overwrites the whole file with exactly 8 bytes, so the next readLong in geraNumeroPedido
     * returns this value.
     */
    private static void gravaNumPedido(long numPedido) throws Exception {
	FileOutputStream fos = null;
	DataOutputStream oos = null;

	fos = new FileOutputStream(ARQ_SEQ_PEDIDO);
	oos = new DataOutputStream(fos);
	oos.writeLong(numPedido);
	oos.flush();
	fos.close();
	oos.close();
    }

    /**
     * Writes a 4-byte int, not a long, to the transaction sequence file.
     */
    private static void gravaNumTransacao(int numTransacao) throws Exception {
	FileOutputStream fos = null;
	DataOutputStream oos = null;

	fos = new FileOutputStream(ARQ_SEQ_TRANSACAO);
	oos = new DataOutputStream(fos);
	oos.writeInt(numTransacao);
	oos.flush();
	fos.close();
	oos.close();
    }

    /**
     * Uses the order currently held by the sales assistant.
     */
    public void gravaPedido(int tipoTransacao)
	    throws RemoteException,
		ExcecaoGraveAcessoBDComunicacao, ExcecaoAcessoComunicacao,
		ExcecaoTransacaoInvalida, ExcecaoDadoInvalido, ExcecaoNaoLocal {
	gravaPedido(av.getPedido(), tipoTransacao);
    }

    /**
     * The type code selects the builder and message; commit happens only after the host has
     * answered and the transaction has been stored, so any exception leaves before the commit.
     */
    public void gravaPedido(PedidoVenda pv, int tipoTransacao)
	    throws RemoteException,
		ExcecaoGraveAcessoBDComunicacao, ExcecaoAcessoComunicacao,
		ExcecaoTransacaoInvalida, ExcecaoDadoInvalido, ExcecaoNaoLocal {
	TransacaoPedido tp = null;
	MensagemRespostaProcPedido resposta = null;

	MensagemTransacaoManutencaoPedido manutencaoPedido = null;
	try {
	    // The database transaction is opened before the null check, so even a call with a null
	    // order begins it.
	    av.getConcentradorCadastros().getCadastroBancoTransacoes()
		    .beginTransaction(7);
	    if (pv == null) {
		throw new ExcecaoDadoInvalido("GRAVAPED02");
	    }
	    switch (tipoTransacao) {
	    // 51 is inclusion. If the immediate send fails in any way, the asynchronous message is
	    // queued and TR16 is still raised, so the caller learns there was no immediate
	    // confirmation.
	    case 51:
		tp = criaTransacaoInclusao(pv);

		MensagemTransacaoInclusaoPedido mensagemTransacaoInclusao = new MensagemTransacaoInclusaoPedido(
			(DadosTransacao) tp.getDados());

		try {
		    resposta = (MensagemRespostaProcPedido) controlMens
			    .enviaMensagemImediata(mensagemTransacaoInclusao, host);
		} catch (Exception e) {
		    // sem resposta imediata: o pedido segue pela fila assincrona
		    MensagemTransacaoInclusaoPedidoAssincrona inclusaoPedidoAssincrona = new MensagemTransacaoInclusaoPedidoAssincrona(
			    (DadosTransacao) tp.getDados());
		    controlMens.enviaMensagem(inclusaoPedidoAssincrona, host);
		    throw new RemoteException("TR16");
		}

		// Status 1 in the reply is treated as failure TR06; any other value lets the transaction
		// be stored.
		if (resposta.getStatusProcPedido() == 1) {
		    throw new ExcecaoAcessoComunicacao("TR06");
		}

		break;
	    // 50, 53, 54 and 55 all use the maintenance message; unlike inclusion, a failed send
	    // queues nothing and only raises TR16.
	    case 50:
		tp = criaTransacaoAlteracao(pv);

		manutencaoPedido = new MensagemTransacaoManutencaoPedido(
			(DadosTransacao) tp.getDados());

		try {
		    resposta = (MensagemRespostaProcPedido) controlMens
			    .enviaMensagemImediata(manutencaoPedido, host);
		} catch (Exception e) {
		    throw new RemoteException("TR16");
		}

		if (resposta.getStatusProcPedido() == 1) {
		    throw new ExcecaoAcessoComunicacao("TR06");
		}

		break;
	    case 53:
		tp = criaTransacaoCancelamento(pv);

		manutencaoPedido = new MensagemTransacaoManutencaoPedido(
			(DadosTransacao) tp.getDados());
		try {
		    resposta = (MensagemRespostaProcPedido) controlMens
			    .enviaMensagemImediata(manutencaoPedido, host);
		} catch (Exception e) {
		    throw new RemoteException("TR16");
		}

		if (resposta.getStatusProcPedido() == 1) {
		    throw new ExcecaoAcessoComunicacao("TR06");
		}

		break;
	    case 54:
		tp = criaTransacaoLiberaCheque(pv);

		manutencaoPedido = new MensagemTransacaoManutencaoPedido(
			(DadosTransacao) tp.getDados());

		try {
		    resposta = (MensagemRespostaProcPedido) controlMens
			    .enviaMensagemImediata(manutencaoPedido, host);
		} catch (Exception e) {
		    throw new RemoteException("TR16");
		}

		if (resposta.getStatusProcPedido() == 1) {
		    throw new ExcecaoAcessoComunicacao("TR06");
		}

		break;
	    case 55:
		tp = criaTransacaoAprovaCredito(pv);

		manutencaoPedido = new MensagemTransacaoManutencaoPedido(
			(DadosTransacao) tp.getDados());

		try {
		    resposta = (MensagemRespostaProcPedido) controlMens
			    .enviaMensagemImediata(manutencaoPedido, host);
		} catch (Exception e) {
		    throw new RemoteException("TR16");
		}

		if (resposta.getStatusProcPedido() == 1) {
		    throw new ExcecaoAcessoComunicacao("TR06");
		}

		break;
	    default:
		// An unknown code throws before any builder runs, so no number is drawn and nothing is
		// stored.
		throw new ExcecaoDadoInvalido("GRAVAPED01");
	    }
	    // The order is attached to the transaction again just before it is stored in the registry.
	    tp.setPedido(pv);
	    av.getConcentradorCadastros().getCadastroTransacoes().inclui(tp);
	    av.getConcentradorCadastros().getCadastroBancoTransacoes()
		    .commitTransaction();
	    CSIDebug.println("apos enviaTransacaoOperacional");
	} catch (ExcecaoLocal e) {
	    throw new ExcecaoNaoLocal(e);
	}
    }
}
