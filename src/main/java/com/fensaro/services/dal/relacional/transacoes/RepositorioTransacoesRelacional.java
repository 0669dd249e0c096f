package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.components.sc.logAuditoria.ControladorLoginAuditoria;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerAltrTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerDelTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerAltrTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransTroca;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.ChainOfResponsibilityEngine;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.info.transacoes.comunicacao.TransCargaLote;
import com.fensaro.info.transacoes.comunicacao.TransEnvioBackupLog;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService;
import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.info.transacoes.devolucao.TransacaoAlteracaoDevolucao;
import com.fensaro.info.transacoes.devolucao.TransacaoInclusaoDevolucao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoAberturaGaveta;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
import com.fensaro.info.transacoes.operacional.TransacaoDadosFiscaisEmulados;
import com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso;
import com.fensaro.info.transacoes.operacional.TransacaoLeitura;
import com.fensaro.info.transacoes.operacional.TransacaoPausa;
import com.fensaro.info.transacoes.operacional.TransacaoReimpressao;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.operacional.TransacaoSeguroPerdaRoubo;
import com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.info.transacoes.sp.TransacaoBordero;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancNotaFiscal;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerAltrTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerDelTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCargaPDV.HandlerInclTransCargaPDV;
import com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso.HandlerAlterTransChequeAvulso;
import com.fensaro.services.dal.relacional.transacoes.handlers.transChequeAvulso.HandlerInclTransChequeAvulso;
import com.fensaro.services.dal.relacional.transacoes.handlers.transDadosE16.HandlerInclTransDadosE16;
import com.fensaro.services.dal.relacional.transacoes.handlers.transDadosFiscaisEmulados.HandlerInclTransDadosFiscaisEmulados;
import com.fensaro.services.dal.relacional.transacoes.handlers.transErro.HandlerInclTransErro;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerAltrTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerDelTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransConsultaProduto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransLeitura;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransPausa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerDelTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPedido.HandlerInclTransPedido;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerDelTotalRecebimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerDelTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transacaoLogAuditoria.HandlerInclTransLogAuditoria;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerOperadorAtivo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerAltrTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerDelTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerInclDadosFiscaisPDVPAF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerInclTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancNotaFiscal;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancPendencia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerDelTransCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancNotaFiscal;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancPendencia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerAlterTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerDelTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerInclTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerAlterTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerDelTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerInclTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerAlterTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerDelTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerInclTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerAlterTransAberturaDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerAlterTransFechamentoDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelProblemasRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelTransRotOperacionais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclProblemasRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclTransAberturaDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclTransFechamentoDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelDadosFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalFideliz;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOpRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOperacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalPorAutorizadora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalSecao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerAlterTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerInclTotalRecebimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerInclTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerAlterTransSistemaExterno;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerDelTransSistemaExterno;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerInclTransSistemaExterno;
import java.sql.ResultSet;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.services.dal.relacional.transacoes.handlers.campanha.HandlerInclCampanhas;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerAlterTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerDelTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerInclTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF.HandlerInclTransCancTEF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF.MontadorTransacaoCancelamentoTEF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.MontadorTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.MontadorTransacaoDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.MontadorTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.HandlerInclDetalheJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.HandlerInclTransJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.MontadorTransJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLC.HandlerInclTransListaCasamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI.MontadorTransProcessamentoLayoutEntrada;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerAlterTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerDelInfPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerDelTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerInclInfPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerInclTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.MontadorTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerAlterTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclDadosFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalFideliz;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOpNaoFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOpRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOperacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalPorAutorizadora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalSecao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.MontadorTransFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.MontadorTransSaidaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.MontadorTransSangriaRessuprimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.MontadorTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerAltrTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelClienteVendaEndFone;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelEventosTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelItemCancelado;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelItensPagamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelPedidoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclClienteVendaEndFone2;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclEventosTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclItemCancelado;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclItensPagamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclNotaCanceladaOuInutilizada;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclPedidoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransVenda;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.util.List;
import java.util.Vector;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;
import java.math.BigDecimal;
import java.util.ArrayList;
import com.fensaro.info.tiposGerais.Chave;
import java.util.HashMap;
import java.util.Map;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerAltrTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerDelTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.HandlerInclTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerAlterTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerDelTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transExtratoCartaoProprio.HandlerInclTransExtratoCartaoProprio;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerAlterTransIncAltDevolucao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerDelTransIncAltDevolucao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao.HandlerInclTransIncAltDevolucaoMercadoria;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerAltrTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerDelTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.HandlerInclTransTrocaImpressora;
import java.util.Iterator;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import java.util.Comparator;
import java.util.Collections;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI.HandlerInclTransLogSDI;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import java.sql.Statement;
import java.util.Date;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogEnvelopeWS.HandlerInclTransacaoLogEnvelopeWS;
import com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV.HandlerInclTransacaoComOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerAlterTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerDelTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo.HandlerInclTransSeguroPerdaRoubo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclTransacaoCancAnulaDevTroca;
import com.fensaro.util.Utilitarios;
import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;
import com.fensaro.info.mensagens.fiscal.RespostaConsultaCRZCROVendaBruta;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    private static final String DATA_TRANSACAO2 = "DATA_TRANSACAO";
    private static final String COD_RECIBO = "COD_RECIBO";
    private static final String NSU2 = "NSU";
    /**
     * *** CACHE DE OBJETOS *** chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesInclusao = new Hashtable(); // hashtable de handlers
    /**
     * chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesDelecao = new Hashtable();
    // fim cache
    // consultas
    private static final String CONSULTA_CRZ_CRO_VENDA_BRUTA = "CONSULTA_CRZ_CRO_VENDA_BRUTA";
    private static final String BUSCA_RECIBOS_PAF = "BUSCA_RECIBOS_PAF";

    // fim consultas
    /**
     * Método construtor da classe RepositorioTransacoesRelacional.
     * @exception ExcecaoErroCAD Exceção gerada quando há problema de conectividade com a base de dados.
     */
    public RepositorioTransacoesRelacional(String idfBancoLogico,
            String idfBancoFisico) throws ExcecaoErroCAD {
        super(idfBancoLogico, idfBancoFisico);
        // Error codes are set up right after the base class has built the connection data, so the
        // mappings used by the error handling in the methods below are in place before any of them
        // is called.
        inicializaCodsErros();
    }

    /**
     * <p>
     * <b>Este metodo atualiza no banco de dados a transacao <code>transacaoAtualizada</code>, a qual eh a nova versao da transacao que possui a mesma
     * chave que <code>transacaoAtualizada</code></b>.
     * </p>
     * @param transacaoAtualizada é a transacao a ser atualizada no banco de dados.
     * @throws ExcecaoObjetoInexistente se a transacao <code>transacaoAtualizada</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void atualiza(final Transacao transacaoAtualizada) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());

            // CONSTROI A CADEIA DE HANDLERS
            final ChaveTransacao chave = (ChaveTransacao) transacaoAtualizada.getChave();
            // A type of -1 is the marker for "no row with this key"; it is turned into
            // ExcecaoObjetoInexistente before any handler chain is built, so the chain never runs
            // against a missing transaction.
            final int tipoTrans = getTipoTransacao(chave, con);
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }

            // The handler chain is chosen by the type read from the database, not by the runtime
            // class of the object passed in.
            final HandlerChangeDBState[] chainOfHandlers =
                    getChainAlteracao(tipoTrans);

            // PROCESSA A ALTERACAO
            ChainOfResponsibilityEngine.processaAlteracao(chainOfHandlers,
                    transacaoAtualizada,
                    con);

        } catch (final ExcecaoErroCAD e) {

            // Only an ExcecaoErroCAD that wraps another exception that itself wraps a SQLException
            // is translated; the wrapper's detail is passed on as the statement template, so the
            // mapped exception can name the statement that failed. Any other ExcecaoErroCAD is
            // rethrown unchanged.
            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final ExcecaoLocal e) {
            // Any other local exception raised while building or running the chain leaves as
            // ExcecaoErroCAD, which keeps the declared exceptions of this method to the two in its
            // signature.
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * <p>
     * <b>Este metodo atualiza no banco de dados o cupom de uma Transação Troca identificada pela chave
     * passada como parametro</b>.
     * </p>
     * @param chave é a chave de uma transacao do tipo troca no banco de dados.
     * @param numCupom é o numero do cupom a ser gravado.
     * @param status é o status da transmissao do cupom.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave passada como parametro nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void atualizaTrocaImpressao(final ChaveTransacao chave,
            final int numCupom,
            final int status,
            final int numValeTroca,
            final String nomeOperadorCancelamento,
            final String nomeOperadorAutorizacaoCancelamento,
            final String codigoOperadorCancelamento,
            final String codigoOperadorAutorizacaoCancelamento) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {

        // The statement is declared outside the try so it stays in scope across the whole block;
        // it is closed only on the success path.
        PreparedStatement stmt = null;
        try { // GERENCIA TRANSACOES
            final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
            final Connection con = stmtAutBegin.getConnection();
            final String template = GerenciadorTemplateStatement.getTemplate(
                    "UPDATE_TRANSACAO_TROCA");
            stmt = con.prepareStatement(template);
            stmt.setInt(1, status);
            stmt.setInt(2, numCupom);
            stmt.setInt(3, numValeTroca);
            stmt.setString(4, nomeOperadorCancelamento);
            stmt.setString(5, nomeOperadorAutorizacaoCancelamento);
            stmt.setString(6, codigoOperadorCancelamento);
            stmt.setString(7, codigoOperadorAutorizacaoCancelamento);
            // The transaction type is fixed here, so this update only ever matches rows of that
            // one type, whatever the type of the transaction the key belongs to.
            stmt.setString(8, "00001"); // IND_TIPO_TRANS
            stmt.setString(9, chave.getCodigoLoja());
            stmt.setString(10, chave.getCodigoPdv());
            // Parameters 9 to 12 are the four parts of the key (store, PDV, date, number); their
            // order must match the placeholders in the UPDATE_TRANSACAO_TROCA template, and so
            // must the order of the seven values set before them.
            stmt.setDate(11, ConversorTiposBanco.toSqlDate(chave.getData()));
            stmt.setInt(12, chave.getNumero());

            // No row count is checked, so a key that matches no row ends without an exception.
            stmt.executeQuery();
            stmt.close();

        } catch (final ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final SQLException e) {
            // A SQLException raised while preparing or running the update is not rethrown; the
            // caller sees a normal return.
            e.getStackTrace();
        }

    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para alterar
     * uma transacao com Descricao de Erro
     *
     * @return
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransErro() {
        // Handler order matters: the transaction row is updated first, then the error detail, and
        // the exception and detail records are deleted before being inserted again, so an update
        // replaces the old records instead of adding to them.
        final HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
        chain[0] = HandlerAlterTransacao.getMyInstance();
        chain[1] = HandlerAltrTransErro.getMyInstance();
        chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();

        return chain;
    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para alterar
     * uma transacao com Pedido
     *
     * @return
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransPedido() {

        final HandlerChangeDBState[]
                chain = new HandlerChangeDBState[4];
        // Same order as the error chain, with the order-specific handler in second place.
        chain[0] = HandlerAlterTransacao.getMyInstance();
        chain[1] = HandlerAltrTransPedido.getMyInstance();
        chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();

        return chain;
    }

    /**
     * Metodo geral para retornar uma cadeia de Handlers para excluir
     * uma transacao com Descricao de Erro
     *
     * @return
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransErro() {
        // Deletion runs in the reverse order of the inclusion data: dependent exception and detail
        // records first, then the error record, and the transaction row last, so rows that refer
        // to the transaction are gone before the row itself is removed.
        final HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
        chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
        chain[1] = HandlerDelTransErro.getMyInstance();
        chain[2] = HandlerDelTransacao.getMyInstance();

        return chain;
    }

    /**
     * <p>
     * <b>Este metodo retorna a transação identificada pela chave passada como parametro caso ela esteja no banco de dados,
     * </b>lançando uma excecao em caso contrario.
     * </p>
     * <p>
     * <ol>
     * <li>A transacao é montada pelo montador correspondente ao seu tipo.</li>
     * </ol>
     * </p>
     * @param chave a chave da transacao a ser buscada.
     * @return a transacao identificada por <code>chave</code>.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public Transacao busca(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {
        Transacao transacaoBuscada = null;
        // Defaults to true so the finally block still has a value if obtaining the auto-begin
        // statement throws.
        boolean autoBegin = true;
        try {
            // GERENCIA TRANSACOES
            final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
            final Connection con = stmtAutBegin.getConnection();
            autoBegin = stmtAutBegin.getAutoBegin();

            // BUSCA A TRANSACAO PELA CHAVE
            final int tipoTrans = getTipoTransacao(chave, con);
            // As in atualiza, -1 from getTipoTransacao means no transaction has this key.
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }
            IntMontadorTransacao montadorTrans = null;

            try {
                // A failure to find a builder for the type is reported as a data access error, not
                // as a missing object.
                montadorTrans = getMontadorTransacao(tipoTrans);
            } catch (final ExcecaoLocal e) {
                throw new ExcecaoErroCAD(e);
            }
            transacaoBuscada = montadorTrans.buscaPorChave(chave, con);

        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } finally {
            // Runs on every exit path, including the not-found case, so the connection is released
            // according to whether this call began it.
            closeConnectionAutoBegin(autoBegin);
        }
        return transacaoBuscada;

    }

    /**
     * <p>
     * <b>Este metodo retorna a transação de Troca identificada pela chave passada como parametro caso ela esteja no banco de dados,
     * </b>lançando uma excecao em caso contrario.
     * </p>
     * @param chave a chave da transacao de troca a ser buscada.
     * @return a transacao de troca identificada por <code>chave</code>.
     * @throws ExcecaoObjetoInexistente se a transacao com a chave <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public Transacao buscarTransacaoTroca(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD {

        // busca a transacao ja montada (com todos os seus atributos) pela classe Repositorio
        final Transacao transacao = busca(chave);

        // This connection is not closed through closeConnectionAutoBegin in this method, unlike in
        // busca and consulta.
        final StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
        final Connection con = stmtAutBegin.getConnection();

        IntMontadorTroca montadorTrans = null;
        montadorTrans = MontadorTransTroca.getMyInstance();
        // The cast requires the stored transaction to be a TransVendaComPedido; a key of any other
        // kind fails here with a ClassCastException.
        final Transacao transacaoBuscada = montadorTrans.buscaPorChave(chave,
                (TransVendaComPedido) transacao,
                con);

        return transacaoBuscada;

    }

    /**
     * <p>
     * <b>Este metodo retorna TRUE se existe uma transacao na base de dados com a chave <code>chave</code></b>.
     * </p>
     * @param chave a chave da transacao a ser verificada.
     * @return <code>true</code> se existe uma transacao na base de dados com a chave <code>chave</code>, <code>false</code> em
     * caso contrario.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public boolean consulta(final ChaveTransacao chave) throws ExcecaoErroCAD {

        boolean achou = false;
        final StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            // Existence is checked by whether a type can be read for the key; -1 is the only value
            // that means absent.
            achou = (getTipoTransacao(chave, stmtAutoBegin.getConnection()) != -1);
        } finally {
            // Always closes according to the auto-begin flag, even when the lookup throws.
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return achou;

    }

    /**
     * <p>
     * <b>Este metodo exclui do banco de dados a transacao identificada pela chave <code>chave</code></b>.
     * </p>
     * <p>
     * <ol>
     * <li>A exclusao é feita pela cadeia de handlers correspondente ao tipo da transacao.</li>
     * </ol>
     * </p>
     * @param chave a chave da transacao a ser excluida.
     * @throws ExcecaoObjetoInexistente se a transacao identificada por <code>chave</code> nao existe no banco de dados.
     * @throws ExcecaoIntegridadeReferencial se a transacao nao pode ser excluida pois existe algum registro referenciando-a.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void exclui(final ChaveTransacao chave) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoIntegridadeReferencial {

        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());
            // A missing key is reported before any handler runs, so deletion never reaches the
            // chain for a nonexistent row.
            final int tipoTrans = getTipoTransacao(chave, con);
            if (tipoTrans == -1) {
                throw new ExcecaoObjetoInexistente("",
                        "",
                        new StringBuffer().append("chave transacao: ").append(chave).toString());
            }

            // BUSCA A CADEIA DE HANDLERS PARA EFETUAR A EXCLUSAO
            final HandlerDeleteFromDb[] chainOfHandlers = getChainExclusao(tipoTrans);

            // PROCESSA A EXCLUSAO
            ChainOfResponsibilityEngine.processaExclusao(chainOfHandlers,
                    chave,
                    con);

        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                // On deletion a SQL error is mapped using the foreign-key table mapFkCodErrosExcl,
                // so a rejection caused by a referencing row can be raised as
                // ExcecaoIntegridadeReferencial.
                getTratadorErrosSql().levantaExcecaoEmExclusao(template,
                        sqle,
                        mapFkCodErrosExcl);
            } else {
                throw e;
            }
        } catch (final ExcecaoObjetoInexistente e) {
            throw e;
        } catch (final ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }

    }

    /**
     * <p>
     * <b>Este metodo persiste a transacao <code>novaTransacao</code> no banco de dados.<b>
     * </p>
     * <p>
     * <ol>
     * <li>O mecanismo para incluir a informacao na base de dados eh o "Chain Of Responsibility".</li>
     * </ol>
     * </p>
     * @param novaTransacao a transacao a ser incluida no banco de dados.
     * @throws ExcecaoObjetoJaExistente se a inclusao da transacao <code>novaTransacao</code> viola um registro ja existente.
     * @throws ExcecaoErroCAD se qualquer problema ocorre na conexao com o banco de dados.
     */
    @Override
    public void inclui(final Transacao novaTransacao) throws ExcecaoErroCAD,
            ExcecaoObjetoJaExistente {
        try {
            // GERENCIA TRANSACOES
            final Connection con = getAcopladorAPIRel().getMyConnection(
                    7,
                    getIdfBancoFisico(), getIdfBancoLogico());
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacoesRelacional::inclusao::chamando : getChainIncl(").append(
                    novaTransacao).append(")").toString());

            // CONSTROI A CADEIA DE HANDLERS
            final HandlerObject2Db[] chainOfHandlers = getChainIncl(novaTransacao);
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacoesRelacional::inclusao::chamando::chainOfHandlers: ").append(
                    chainOfHandlers).append(" para transacao ").append(novaTransacao).toString());
            // PROCESSA A CADEIA DE HANDLERS
            ChainOfResponsibilityEngine.processaInclusao(chainOfHandlers,
                    novaTransacao,
                    con);

            CSIDebug.println("RepositorioTransacoesRelacional::inclusao::chamando::deposis de processar");
            CSIDebug.println("RepositorioTransacoesRelacional::inicia validação de login");
            // Recording audit logins comes after the handler chain succeeded, so a failed
            // inclusion never logs a successful login. This call cannot make inclui fail: errors
            // inside it are caught and only printed.
            insereTentativaLoginSucesso(novaTransacao);
            CSIDebug.println("RepositorioTransacoesRelacional::validação de login concluída");
        } catch (final ExcecaoErroCAD e) {

            if ((e.getExcecaoOriginal() != null) && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                final String template = e.getExcecaoOriginal().getDetalhe();
                final SQLException sqle =
                        (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                // The transaction key is appended to the template text so the raised exception
                // identifies which record collided.
                getTratadorErrosSql().levantaExcecaoEmInclusao(new StringBuffer().append(template).append(
                        " - Chave: ").append(novaTransacao.getChaveString()).toString(),
                        sqle);
            } else {
                throw e;
            }
        } catch (final ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        }
    }

    /**
     * Metodo que faz a validação da necessidade de inserir uma
     * tentativa de login realizada com sucesso vinda da transação
     *
     * @param transacao
     */
    private void insereTentativaLoginSucesso(final Transacao transacao) {
        try {
            final ControladorLoginAuditoria controlador = new ControladorLoginAuditoria();

            CSIVector logins = null;

            // Only these transaction types carry validated audit logins. Each case also checks the
            // runtime class, so an object of an unexpected class with a matching type code is
            // skipped instead of causing a ClassCastException.
            switch (transacao.getTipoTransacao()) {

                case 10:
                    if (transacao instanceof TransVendaComPedidoExtensivel) {
                        logins = ((TransVendaComPedidoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 20:
                    if (transacao instanceof TransEntradaOperadorExtensivel) {
                        logins = ((TransEntradaOperadorExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 22:
                    if (transacao instanceof TransacaoSangriaRessuprimentoExtensivel) {
                        logins = ((TransacaoSangriaRessuprimentoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 26:
                    if (transacao instanceof TransacaoPausaExtensivel) {
                        logins = ((TransacaoPausaExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;
                case 70:
                    if (transacao instanceof TransacaoDeCancelamentoExtensivel) {
                        logins = ((TransacaoDeCancelamentoExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;

                // These three types share one class that holds the logins.
                case 81:
                case 90:
                case 91:
                    if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) {
                        logins = ((TransacaoCancAnulaDevTrocaExtensivel) transacao).getLoginsAuditoriaValidados();
                    }
                    break;

                default:
                    logins = null;
                    break;
            }

            // A null list, from an unlisted type or a class mismatch, records nothing; an empty
            // list does the same.
            if (logins != null) {
                for (int i = 0; i < logins.size(); i++) {
                    // Each element is cast to String, so the list must contain only login strings.
                    // An element of another type throws, is caught below, and stops the remaining
                    // logins from being recorded.
                    controlador.inserirTentativaCerta((String) logins.get(i));
                }
            }
        } catch (final Throwable e) {
            CSIDebug.println(new StringBuffer().append(
                    "RepositorioTransacaoRelacional :: Erro ao tentar informar os logins validados :: ").append(e.getMessage()).toString());
        }
    }

    /**
     * chaves: identificadores tipos componentes valores: conjuntos de handlers
     */
    private Hashtable hashCadeiasResponsabilidadesAlteracao = new Hashtable();
    public static final String DATA_TRANSACAO = "Data_Transacao";
    public static final String ID_EXECUCAO = "ID_EXECUCAO";
    public static final String IND_PROC_AUTOMATICO = "IND_PROC_AUTOMATICO";
    public static final String NSU = "NSU";
    public static final String NUMERO_LOJA = "Numero_Loja";
    public static final String STATUS_EXECUCAO = "STATUS_EXECUCAO";
    public static final String USUARIO_FECHAMENTO = "USUARIO_FECHAMENTO";
    public static final String NOME = "NOME";
    public static final String ATU_STATUS_LG_FECHTO = "ATU_STATUS_LG_FECHTO";
    static final String BUSCA_VERSAO_REG_TRANS = "BUSCA_VERSAO_REG_TRANS";
    static final String BUSCA_TRANSACOES_LOJA_DATA_TIPO = "BUSCA_TRANSACOES_LOJA_DATA_TIPO";
    static final String BUSCA_TRANSACOES_CPF_TIPO_STATUS = "BUSCA_TRANSACOES_CPF_TIPO_STATUS";
    public static final String COD_COMPONENTE = "COD_COMPONENTE";
    public static final String TEMP_BUSCA_CREDITO_DIGITAL = "TEMP_BUSCA_CREDITO_DIGITAL";
    public static final String TEMP_BUSCA_CARTAO_PRE_PAGO = "TEMP_BUSCA_CARTAO_PRE_PAGO";
    public static final String BUSCA_CANCELAMENTO_VENDAS = "BUSCA_CANCELAMENTO_VENDAS";
    public static final String BUSCA_CANCELAMENTOS = "BUSCA_CANCELAMENTOS";
    public static final String BUSCA_CANCELAMENTOS_COMP = "BUSCA_CANCELAMENTOS_COMP";
    public static final String BUSCA_CANCELAMENTOS_COMP_CUPOM = "BUSCA_CANCELAMENTOS_COMP_CUPOM";
    public static final String BUSCA_CANCELAMENTOS_CUPOM = "BUSCA_CANCELAMENTOS_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO = "BUSCA_ITENS_PAGTOS_TPAGTO";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_COMP = "BUSCA_ITENS_PAGTOS_TPAGTO_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM = "BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA = "BUSCA_ITENS_PAGTOS_TVENDA";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_COMP = "BUSCA_ITENS_PAGTOS_TVENDA_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI = "BUSCA_ITENS_PAGTOS_TVENDA_RI";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP = "BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM";
    public static final String BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM = "BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM";
    public static final String BUSCA_LOGS_PAGTO = "BUSCA_LOGS_PAGTO";
    public static final String BUSCA_LOGS_PAGTO_COMP = "BUSCA_LOGS_PAGTO_COMP";
    public static final String BUSCA_LOGS_PAGTO_COMP_CUPOM = "BUSCA_LOGS_PAGTO_COMP_CUPOM";
    public static final String BUSCA_LOGS_PAGTO_CUPOM = "BUSCA_LOGS_PAGTO_CUPOM";
    public static final String BUSCA_LOGS_VENDA = "BUSCA_LOGS_VENDA";
    public static final String BUSCA_LOGS_VENDA_COMP = "BUSCA_LOGS_VENDA_COMP";
    public static final String BUSCA_LOGS_VENDA_COMP_CUPOM = "BUSCA_LOGS_VENDA_COMP_CUPOM";
    public static final String BUSCA_LOGS_VENDA_CUPOM = "BUSCA_LOGS_VENDA_CUPOM";
    public static final String BUSCA_LOGS_VENDA_INDEV = "BUSCA_LOGS_VENDA_INDEV";
    public static final String BUSCA_LOGS_VENDA_INDEV_COMP = "BUSCA_LOGS_VENDA_INDEV_COMP";
    public static final String BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM = "BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM";
    public static final String BUSCA_LOGS_VENDA_INDEV_CUPOM = "BUSCA_LOGS_VENDA_INDEV_CUPOM";

    /**
     * Foreign-key to error-code map used when translating deletion failures; it is not assigned in
     * this class, so it must be filled by the inherited initialisation before exclui runs.
     */
    private Hashtable mapFkCodErrosExcl;


	/**
	 * Chave para a busca do SQL que coleta os valores registrados (entradas operador, saída ressuprimento e SDI).
	 */
	public static final String BUSCA_VALORES_REGINDEVIDOS = "BUSCA_VALORES_REGINDEVIDOS";

	/**
	 * Chave para a busca do SQL que coleta os valores registrados (entradas operador, saída ressuprimento e SDI)
	 * por componente.
	 */
	public static final String BUSCA_VALORES_REGINDEVIDOS_COMPONENTE = "BUSCA_VALORES_REGINDEVIDOS_COMPONENTE";

	/**
	 * Chave para a busca do SQL que coleta os valores registrados por saida de operador.
	 */
	public static final String BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER = "BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER";

	/**
	 * Chave para a busca do SQL que coleta os valores registrados por saida de operador, por componente.
	 */
	public static final String BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE = "BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE";

	public static final String BUSCA_ULT_NSU_TRANS_POR_LOJA_DATA = "BUSCA_ULT_NSU_TRANS_POR_LOJA_DATA";

	public static final String BUSCA_ULT_NSU_TRANSACOES = "BUSCA_ULT_NSU_TRANSACOES";

	public static final int IDF_TB_TRANS_LOG_SDI=1032; //idf da tabela TB_TRANS_LOG_SDI

	public static final String CONSULTA_OPERADOR_ATIVO = "CONSULTA_OPERADOR_ATIVO";

	public static final String TEMP_BUSCA_NET_LOCK = "TEMP_BUSCA_NET_LOCK";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7 = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY";

	private static final String BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL";

	private static final String BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL = "BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL";

	private static final String BUSCA_MONITORAMENTO_TP_OCORR = "BUSCA_MONITORAMENTO_TP_OCORR";

	private static final String BUSCA_MONITORAMENTO_TPS_OCORR = "BUSCA_MONITORAMENTO_TPS_OCORR";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8 = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA = "BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2";

	private static final String BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3 = "BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA = "BUSCA_MONITORAMENTO_MONITOR_LOJA";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE = "BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO = "BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO";

	private static final String BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR = "BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR";

	private static final String BUSCA_CREDITO_LISTA_CASAMENTO = "BUSCA_CREDITO_LISTA_CASAMENTO";

	/*  ###  CONSTANTES UTILIZADAS NA GERACAO DA CHAVE DE TRANSACAO  ###  */
	
	/**
	 * Separador de atributos da chave de uma transacao
	 */
	private static final String SEPARADOR_ATRIBUTOS_CHAVE_TRANSACAO = ",";

	/**
	 * Numero de atributos da chave de uma transacao
	 */
	private static final int NUMERO_CAMPOS_CHAVE_TRANSACAO_ORIGINAL = 4;

	/**
	 * Posicao inicial em que se encontra o dia dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_DIA = 6;

	/**
	 * Posicao final em que se encontra o dia dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_DIA = 8;

	/**
	 * Posicao inicial em que se encontra o mes dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_MES = 4;

	/**
	 * Posicao final em que se encontra o mes dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_MES = 6;

	/**
	 * Posicao inicial em que se encontra o ano dentro da data em string da transacao
	 */
	private static final int INICIO_SUBSTRING_ANO = 0;

	/**
	 * Posicao final em que se encontra o ano dentro da data em string da transacao
	 */
	private static final int FIM_SUBSTRING_ANO = 4;

	/**
	 * Constante que representa o nome do caompo numero de loja no SQL
	 */
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";

	/**
	 * Constante que representa o nome do caompo codigo da compoennte no SQL
	 */
	private static final String COL_COD_COMPONENTE = "COD_COMPONENTE";

	/**
	 * Constante que representa o nome do caompo data da transacao no SQL
	 */
	private static final String COL_DATA_TRANSACAO = "DATA_TRANSACAO";

	/**
	 * Constante que representa o nome do caompo nsu no SQL
	 */
	private static final String COL_NSU = "NSU";

	/**
	 * Constante que representa o nome do caompo nome da transacao na loja no SQL
	 */
	private static final String COL_TRANS_ORIG = "TRANS_ORIG";

	/**
	 * Constante que representa o nome do caompo nome da transacao no sistema origem no SQL
	 */
	private static final String COL_TRANS_SIS_EXT = "TRANS_SIS_EXT";

	/**
	 * Devolve uma cadeia de responsabilidades para realizar a alteracao generica de
	 * uma transacao, de acordo com o tipo da mesma.
	 * A cadeia eh cacheada, de modo que depois de criada uma vez, eh reutilizada.
	 * 
	 * @param tipoTrans Tipo da transacao
	 * @return Array de handlers com as responsabilidades generericas para se alterar a transacao
	 * @throws ExcecaoErroCAD Em caso de erro durante a execucao
	 */
	private HandlerChangeDBState[] getChainAlteracao(int tipoTrans) throws ExcecaoErroCAD {
		CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")");
		// The type is turned into a String because the cache is keyed by its decimal text. A
		// lookup with an Integer key would never match.
		String tipoTransStr = String.valueOf(tipoTrans);		
		HandlerChangeDBState[] listaDeResponsabilidades = null;
		// A cached array is returned as the same instance on every call. Callers share it, so a
		// chain changed by one caller is seen by all later callers of that type.
		if ((hashCadeiasResponsabilidadesAlteracao != null) && (hashCadeiasResponsabilidadesAlteracao.containsKey(tipoTransStr))) {
			CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")::pega cadeia da hash");
			listaDeResponsabilidades = (HandlerChangeDBState[])hashCadeiasResponsabilidadesAlteracao.get(tipoTransStr);
		}
		else {
			CSIDebug.println("RepositorioTransacoesRelacional::getChainAlteracao(" + tipoTrans + ")::cria nova cadeia");
									
			// The branches are tested in order and the first match decides the chain. Moving a
			// type from one branch to another changes which chain it gets.
			if (tipoTrans == 22) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSangRess(); 
			}
			else if (tipoTrans == 20) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransEntradaOperador();
			}
			else if (tipoTrans == 12) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCancComReceb();
			}
			else if (tipoTrans == 11) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCancPendencia();
			}
			else if (tipoTrans == 15) {
					listaDeResponsabilidades = this.getHandlersAlteracaoTransCancNotaFiscal();
			}
			else if (tipoTrans == 70) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransDeCancelamento();
			}				
			else if ((tipoTrans == 64) ||
					 (tipoTrans == 26) ||
					 (tipoTrans == 17) ||
					 (tipoTrans == 93)) {
				// These four types share one builder, which gets the type so it can tell them
				// apart.
				listaDeResponsabilidades = this.getHandlersAlteracaoTransOperPDV(tipoTrans);
			}	
			else if ((tipoTrans == 45) ||
					 (tipoTrans == 44) ||
					 (tipoTrans == 49) || 
					 (tipoTrans == 47) ) {
				// These four types share one chain with no type passed in, so they are handled the
				// same way.
				listaDeResponsabilidades = this.getHandlersAlteracaoTransCargaPDV();
			}		
			else if (tipoTrans == 65) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransAberturaDia();
			}
			else if (tipoTrans == 66) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransFechamentoDia();				
			}
			else if (tipoTrans == 63) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransProcLote();				
			}				
			else if (tipoTrans == 21) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransAberturaCaixa();
			}
			else if (tipoTrans == 71) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransErro();
			}
			else if (tipoTrans == 52) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransPedido();
			}
			else if (tipoTrans == 68) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransBordero();	
			}
			else if (tipoTrans == 24) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransFechamentoZ();
			}
			else if (tipoTrans == 25) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSaidaOperador();
			}		
			else if (tipoTrans == 999) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransLogFechamento();
			}				
			else if (tipoTrans == 79) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransColetaOperador();
			}				
			else if (tipoTrans == 78) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransTrocaImpressora();
			}
			else if (tipoTrans == 67) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransPagto();
			}				
			else if ((tipoTrans == 9) ||
					 (tipoTrans == 10) ||
					 (tipoTrans == 71) ){
				listaDeResponsabilidades = this.getHandlersAlteracaoTransVenda();
			}
			else if( tipoTrans == 82 || tipoTrans == 83 ) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransIncAltDevMercadoria();
			}
			else if(tipoTrans == 88) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransParaSistemaExterno();
			}
			else if(tipoTrans == 18) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransExtratoCrediario();
			}
			//CHEQUE AVULSO
			else if(tipoTrans == 96) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransChequeAvulso();
			}
			else if(tipoTrans == 95) {
				listaDeResponsabilidades = this.getHandlersAlteracaoTransSeguroPerdaRoubo();
			}
			else {
				// An unknown type is never cached. Every later call with that type rebuilds
				// nothing and throws again.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Cadeia de responsabilidades para a classe: "+tipoTransStr+" ainda nao foi " +
					"criada pelo cadastro de transacoes do DAL"));
			}
			// This is reached only when a branch matched, so only chains that were actually built
			// are stored.
			hashCadeiasResponsabilidadesAlteracao.put(tipoTransStr, listaDeResponsabilidades);		
		}					
		return listaDeResponsabilidades;
	}

	/**
	 * Devolve uma cadeia de responsabilidades para realizar a exclusao generica de uma transacao, de acordo com o tipo da mesma.
	 * A cadeia eh cacheada, de modo que depois de criada uma vez, eh reutilizada.
	 * 
	 * @param tipoTrans Tipo da transacao cuja cadeia de responsabilidades para exclusao eh retornada
	 * @return Array de handlers com as responsabilidades generericas para se excluir a transacao
	 * @throws ExcecaoErroCAD Em caso de erro durante a execucao
	 */
	private HandlerDeleteFromDb[] getChainExclusao(int tipoTrans) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("RepositorioTransacoesRelacional::getChainExclusao(" + tipoTrans + ")");
		HandlerDeleteFromDb[] listaDeResponsabilidades = null;
		
		// This uses the same String key rule as the change cache. The two caches are separate, so
		// one type can have a change chain without a delete chain, and the other way round.
		String tipoTransStr = String.valueOf(tipoTrans);
				
		if ((hashCadeiasResponsabilidadesDelecao != null) && (hashCadeiasResponsabilidadesDelecao.containsKey(tipoTransStr))) {
			listaDeResponsabilidades = (HandlerDeleteFromDb[])hashCadeiasResponsabilidadesDelecao.get(tipoTransStr);
		}
		else {
			// This mapping differs from the change mapping. Types 11, 12, 15 and 70 each have
			// their own change chain but share a single delete chain. Keep both methods in step
			// when adding a type.
			if (tipoTrans == 22) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSangRess(); 
			}
			else if (tipoTrans == 20) {
				listaDeResponsabilidades = this.getHandlersDeleteTransEntradaOperador();
			}
			else if ( (tipoTrans == 15) ||
					  (tipoTrans == 12) ||
					  (tipoTrans == 11) ||
					  (tipoTrans == 70)) {
				// All four cancellation types share one delete chain built without the type.
				listaDeResponsabilidades = this.getHandlersDeleteTransCancelamento();
			}				
			else if ((tipoTrans == 64) ||
					 (tipoTrans == 26) ||
					 (tipoTrans == 17) ||
					 (tipoTrans == 93)) {
				// The type is passed through, as in the change chain for the same four types.
				listaDeResponsabilidades = this.getHandlersDeleteTransOperPDV(tipoTrans);
			}	
			else if ((tipoTrans == 45) ||
					 (tipoTrans == 44) ||
					 (tipoTrans == 49) || 
					 (tipoTrans == 47) ) {
				listaDeResponsabilidades = this.getHandlersDeleteTransCargaPDV();
			}				
			else if (tipoTrans == 63) {
				listaDeResponsabilidades = this.getHandlersDeleteTransProcLote();
			}
			else if (tipoTrans == 21) {
				listaDeResponsabilidades = this.getHandlersDeleteTransAberturaCaixa();
			}
			else if (tipoTrans == 71) {
				listaDeResponsabilidades = this.getHandlersDeleteTransErro();
			}
			else if (tipoTrans == 52) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPedido();
			}
			else if (tipoTrans == 24) {
				listaDeResponsabilidades = this.getHandlersDeleteTransFechamentoZ();
			}
			else if (tipoTrans == 25) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSaidaOperador();
			}
			else if (tipoTrans == 68) {
				listaDeResponsabilidades = this.getHandlersDeleteTransBordero();	
			}
			else if (tipoTrans == 999) { 
				listaDeResponsabilidades = this.getHandlersDeleteTransLogFechamento();
			}
			else if (tipoTrans == 79) {
				listaDeResponsabilidades = this.getHandlersDeleteTransColetaOperador();
			}
			else if (tipoTrans == 78) {
				listaDeResponsabilidades = this.getHandlersDeleteTransTrocaImpressora();
			}
			else if (tipoTrans == 67) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPagto();
			}		
			else if ((tipoTrans == 9) ||
					 (tipoTrans == 10) ||
					 (tipoTrans == 71) ){
				listaDeResponsabilidades = this.getHandlersDeleteTransVenda();
			}			
			else if (tipoTrans == 66) {
				listaDeResponsabilidades = this.getHandlersDeleteTransFechamentoDia();
			}
			else if (tipoTrans == 65) {
				listaDeResponsabilidades = this.getHandlersDeleteTransAberturaDia();
			}
			else if( tipoTrans == 82 || tipoTrans == 83 ) {
				listaDeResponsabilidades = this.getHandlersDeleteTransIncAltDevolucao();
			}
			else if(tipoTrans == 88) {
				listaDeResponsabilidades = this.getHandlersDeleteTransParaSistemaExterno();
			}
			else if(tipoTrans == 18) {
				listaDeResponsabilidades = this.getHandlersDeleteTransExtratoCrediario();
			}
			else if(tipoTrans == 96) {
				listaDeResponsabilidades = this.getHandlersDeleteTransPedido();
			}
			else if(tipoTrans == 95) {
				listaDeResponsabilidades = this.getHandlersDeleteTransSeguroPerdaRoubo();
			}
			else {
				// An unsupported type throws before the put below, so the cache never holds null
				// for it.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Cadeia de responsabilidades para a transacao do tipo: "+tipoTrans +" ainda nao foi " +
					"criada pelo cadastro de transacoes do DAL"));
			}
			// Whichever chain is stored here is returned for the rest of this instance's life. A
			// builder whose result depends on outside state is read only once per type.
			hashCadeiasResponsabilidadesDelecao.put(tipoTransStr, listaDeResponsabilidades);		
		}
		return listaDeResponsabilidades;
	}	

	/**
	 * Obtem a cadeia de handlers de inclusao para uma determinada classe de transacao.
	 * @param transacaoIncl A transacao a ser incluida
	 * @return A cadeia de responsabilidades para a transacao
	 * @exception ExcecaoErroCAD Caso a transacao de inclusao nao tenha uma cadeia correspondente
	 */
	private HandlerObject2Db[] getChainIncl( Transacao transacaoIncl ) throws ExcecaoErroCAD{
		// The cache key is the runtime class name, not the declared type. Two subclasses that
		// resolve to the same branch are cached as separate keys holding equal chains.
		String nomeClassTransacao = transacaoIncl.getClass().getName();
		CSIDebug.println("RepositorioTransacoesRelacional::getChainIncl("+nomeClassTransacao+")");
		HandlerObject2Db[] listaDeResponsabilidades = null;
		// The first lookup for a class runs the instanceof cascade. Later lookups return the same
		// array instance, so callers must not modify the returned array or every later inclusion
		// of that class is affected.
		if( hashCadeiasResponsabilidadesInclusao != null && hashCadeiasResponsabilidadesInclusao.containsKey(nomeClassTransacao)) 
			listaDeResponsabilidades = (HandlerObject2Db[])hashCadeiasResponsabilidadesInclusao.get(nomeClassTransacao);
		else{
			// Order matters: instanceof also matches subclasses, so a specific class must be
			// tested before any supertype it extends. TransCancComReceb, TransCancPend and
			// TransacaoCancNotaFiscal come before TransacaoDeCancelamento so that a subclass of
			// the generic cancellation gets its own chain. A new type placed after a branch for
			// its parent would silently get the parent's chain.
			if( transacaoIncl instanceof TransacaoSangriaRessuprimento)
				listaDeResponsabilidades = getHandlersInclusaoTransSangRess();
			else if( transacaoIncl instanceof TransEntradaOperador)
				listaDeResponsabilidades = getHandlersInclusaoTransEntradaOperador();
			else if( transacaoIncl instanceof TransCancComReceb)
				listaDeResponsabilidades = getHandlersInclusaoTransCancComReceb();
			else if( transacaoIncl instanceof TransCancPend)
				listaDeResponsabilidades = getHandlersInclusaoTransCancPendencia();
			else if( transacaoIncl instanceof TransacaoCancNotaFiscal)
				listaDeResponsabilidades = getHandlersInclusaoTransCancNotaFiscal(); 
			else if( transacaoIncl instanceof TransacaoDeCancelamento)
				listaDeResponsabilidades = getHandlersInclusaoTransDeCancelamento();
			else if( transacaoIncl instanceof TransAberturaCaixa)
				listaDeResponsabilidades = getHandlersInclusaoTransAberturaCaixa();
			else if( transacaoIncl instanceof TransacaoLeitura || 
					 transacaoIncl instanceof TransacaoPausa ||
					 transacaoIncl instanceof TransConsultaProduto)
				listaDeResponsabilidades = getHandlersInclusaoTransOperPDV(transacaoIncl);
			else if( transacaoIncl instanceof TransCargaBase ||
					 transacaoIncl instanceof TransCargaLote ||
					 transacaoIncl instanceof TransUploadBase ||
					 transacaoIncl instanceof TransEnvioBackupLog )
				 		listaDeResponsabilidades = getHandlersInclusaoTransCargaPDV();
			else if( transacaoIncl instanceof TransAberturaDia)
				listaDeResponsabilidades = getHandlersInclusaoTransAberturaDia();
			else if( transacaoIncl instanceof TransFechamentoDia)
				listaDeResponsabilidades = getHandlersInclusaoTransFechamentoDia();
			else if( transacaoIncl instanceof TransProcessamentoLote)
				listaDeResponsabilidades = getHandlersInclusaoTransProcLote();
			else if( transacaoIncl instanceof TransacaoErro)
				listaDeResponsabilidades = getHandlersInclusaoTransErro();
			else if( transacaoIncl instanceof TransacaoPedido)
				listaDeResponsabilidades = getHandlersInclusaoTransPedido();
			else if( transacaoIncl instanceof TransFechamentoZ )
				listaDeResponsabilidades = getHandlersInclusaoTransFechamentoZ();
			else if( transacaoIncl instanceof TransSaidaOperador )
				listaDeResponsabilidades = getHandlersInclusaoTransSaidaOperador();
			else if( transacaoIncl instanceof TransacaoBordero)
				listaDeResponsabilidades = getHandlersInclusaoTransBordero();
			else if( transacaoIncl instanceof TransLogFechamento)
				listaDeResponsabilidades = getHandlersInclusaoTransLogFechamento();
			else if( transacaoIncl instanceof TransacaoPagamento)
				listaDeResponsabilidades = getHandlersInclusaoTransPagto();
			else if( transacaoIncl instanceof TransacaoVenda)
				listaDeResponsabilidades = getHandlersInclusaoTransVenda();
			else if( transacaoIncl instanceof TransacaoColetaOperador)
				listaDeResponsabilidades = getHandlersInclusaoTransColetaOperador();
			else if( transacaoIncl instanceof TransacaoTrocaImpressora)
				listaDeResponsabilidades = getHandlersInclusaoTransTrocaImpressora();
			else if( transacaoIncl instanceof TransacaoCancelamentoTEF)
				listaDeResponsabilidades = getHandlersInclusaoTransCancTEF();
			else if( transacaoIncl instanceof TransacaoInclusaoDevolucao || transacaoIncl instanceof TransacaoAlteracaoDevolucao)
				listaDeResponsabilidades = getHandlersInclusaoTransIncAltDevMercadoria();
			else if( transacaoIncl instanceof TransProcessamentoLayoutEntrada || transacaoIncl instanceof TransLogErrosGeracaoSaida) 
				listaDeResponsabilidades = getHandlersInclusaoTransLogErrosSDI();
			else if( transacaoIncl instanceof TransacaoParaSistemaExterno )
				listaDeResponsabilidades = getHandlersInclusaoTransParaSistemaExterno();
			else if (transacaoIncl instanceof TransacaoCancAnulaDevTroca)
				listaDeResponsabilidades = getHandlersInclusaoTransCancAnulaDevTroca();	
			else if (transacaoIncl instanceof TransacaoCancAnulaDevTrocaExtensivel)
				listaDeResponsabilidades = getHandlersInclusaoTransCancAnulaDevTroca();	
			else if (transacaoIncl instanceof TransacaoAberturaGaveta)
				listaDeResponsabilidades = getHandlersInclusaoTransacaoAberturaGaveta();
			else if (transacaoIncl instanceof TransacaoReimpressao)
				listaDeResponsabilidades = getHandlersInclusaoTransacaoReimpressao();
			else if (transacaoIncl instanceof TransExtrCartaoProprio)
				listaDeResponsabilidades = getHandlersInclusaoTransExtratoCrediario();
			else if (transacaoIncl instanceof TransacaoImpressaoChequeAvulso)
				listaDeResponsabilidades = getHandlersInclusaoTransChequeAvulso();
			else if( transacaoIncl instanceof TransacaoSeguroPerdaRoubo )
				listaDeResponsabilidades = getHandlersInclusaoTransacaoSeguroPerdaRoubo();
			else if( transacaoIncl instanceof TransacaoJornalLote )
				listaDeResponsabilidades = getHandlersInclusaoTransJornalLote();
			else if( transacaoIncl instanceof TransacaoDadosE16Extensivel )
				listaDeResponsabilidades = getHandlersInclusaoTransDadosE16();
			else if ( transacaoIncl instanceof TransLogAuditoria )
				listaDeResponsabilidades = getHandlersInclusaoTransLogAuditoria();
			else if( transacaoIncl instanceof TransacaoDadosFiscaisEmulados ) 
				listaDeResponsabilidades = getHandlersInclusaoTransDadosFiscaisEmulados();
			else if( transacaoIncl instanceof TransacaoLogEnvelopeWebService ) 
				listaDeResponsabilidades = getHandlersInclusaoTransacaoLogEnvelopeWebService();
			else
				throw new ExcecaoErroCAD( new ExcecaoLocal("Cadeia de responsabilidades para a classe: "+nomeClassTransacao+" ainda nao foi criada pelo cadastro de transacoes do DAL"));			
			
			// Only successful resolutions are stored. An unknown class throws before this point,
			// so it is never cached and is re-tested, and throws again, on every call.
			hashCadeiasResponsabilidadesInclusao.put(nomeClassTransacao, listaDeResponsabilidades);
		}
			
		
		// The result is never null. Every branch assigns a chain, and the final else throws
		// ExcecaoErroCAD.
		return listaDeResponsabilidades;
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a inclusao de uma Carga
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransCargaPDV(){
		// Inclusion order: first the common transaction record, then the exception/detail
		// information, then the type-specific data. The specific handler comes last, presumably
		// because it depends on rows written by the first two. The same three-step pattern repeats
		// in every inclusion chain below.
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransCargaPDV.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de dados E16
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de dados E16
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransDadosE16() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransDadosE16.getMyInstance();
		return chain;		
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de dados fiscais emulados
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de dados fiscais emulados
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransDadosFiscaisEmulados() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransDadosFiscaisEmulados.getMyInstance();
		return chain;			
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Log de Auditoria
	 * @return A cadeia de responsabilidades para a inclusao de uma Log de Auditoria
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransLogAuditoria() {
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransLogAuditoria.getMyInstance();
		return chain;		
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Cheque Avulso
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de Cheque Avulso
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransChequeAvulso(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransChequeAvulso.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para alterar uma transacao de Cheque Avulso.
	 * @return A cadeia de responsabilidades para a alteracao de uma transacao de Cheque Avulso
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransChequeAvulso(){
		// Unlike getHandlersAlteracaoTransCargaPDV, this chain does not start with
		// HandlerAlterTransacao. The type-specific alteration handler runs first, and it has three
		// steps instead of four.
		HandlerChangeDBState[] chain = new HandlerChangeDBState[3]; //esta ROTINA E QUASE identica a da transacao de carga PDV		
		chain[0] = HandlerAlterTransChequeAvulso.getMyInstance();
		// Exception/detail information is replaced rather than updated: existing rows are deleted,
		// then re-inserted. Swapping these two steps would delete the newly inserted rows.
		chain[1] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Log de Erro
	 * @return A cadeia de responsabilidades para a inclusao de uma transacao de erro
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransErro(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransErro.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Pedido
	 * @return A cadeia de responsabilidades para a inclusao de uma Transacao de Pedido
	 */	
	private HandlerObject2Db[] getHandlersInclusaoTransPedido(){
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		chain[2] = HandlerInclTransPedido.getMyInstance();
		return chain;		
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a exclusao de uma transacao de Pedido
	 * @return A cadeia de responsabilidades para a exclusao de uma Transacao de Pedido
	 */	
	private HandlerDeleteFromDb[] getHandlersDeleteTransPedido(){
		// Deletion runs in the reverse order of inclusion: detail information first, then the
		// type-specific rows, and the common transaction record last, so that dependent rows go
		// before the row they refer to.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[1] = HandlerDelTransPedido.getMyInstance();
		chain[2] = HandlerDelTransacao.getMyInstance();
		return chain;
		
	}

	/**
	 * Obtem a cadeia de handlers necessarios para realizar a inclusao de uma transacao de Operador no PDV
	 * @return A cadeia de responsabilidades para a inclusao de uma Transacao de Operador no PDV
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransOperPDV(Transacao transacaoIncl){
		// The chain reuses the generic inclusion pattern, and only the last, type-specific handler
		// depends on the concrete transaction.
		CSIDebug.println("RepostorioRelacionalTransacoes::getHandlersInclusaoTransOperPDV("+transacaoIncl+")::INICIO");
		HandlerObject2Db[] chain = new HandlerObject2Db[3];
		chain[0] = HandlerInclTransacao.getMyInstance();
		chain[1] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		// Any transaction that is neither TransacaoLeitura nor TransacaoPausa gets the
		// product-query handler. The only caller reaches here just for TransConsultaProduto in
		// that fallback case.
		if( transacaoIncl instanceof TransacaoLeitura )
			chain[2] = HandlerInclTransLeitura.getMyInstance();
		else if( transacaoIncl instanceof TransacaoPausa )
			chain[2] = HandlerInclTransPausa.getMyInstance();
		else
			chain[2] = HandlerInclTransConsultaProduto.getMyInstance();
		CSIDebug.println("RepostorioRelacionalTransacoes::getHandlersInclusaoTransOperPDV("+transacaoIncl+")::chain[2]: "+chain[2].getClass().getName());
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para a alteracao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a alteracao de uma de uma Carga de PDV
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransCargaPDV(){
		// Alteration updates the common transaction record, then the carga-specific data, then
		// replaces exception/detail information through a delete followed by an insert.
		HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
		chain[0] = HandlerAlterTransacao.getMyInstance();
		chain[1] = HandlerAltrTransCargaPDV.getMyInstance();		
		chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();		
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para alterar uma transacao de Operador no PDV
	 * @param tipoTrans O tipo da transacao (64 = leitura, 26 = pausa, demais = consulta de produto)
	 * @return A cadeia de responsabilidades para a alteracao de uma de uma Transacao de Operador no PDV
	 */
	private HandlerChangeDBState[] getHandlersAlteracaoTransOperPDV(int tipoTrans){
		HandlerChangeDBState[] chain = new HandlerChangeDBState[4];
		chain[0] = HandlerAlterTransacao.getMyInstance();
		// The tipoTrans codes 64 and 26 select the reading and pause handlers. Any other value,
		// including unexpected ones, falls through to the product-query handler with no error.
		if( tipoTrans == 64 )
			chain[1] = HandlerAltrTransLeitura.getMyInstance();
		else if( tipoTrans == 26 )
			chain[1] = HandlerAltrTransPausa.getMyInstance();
		else
			chain[1] = HandlerAltrTransConsultaProduto.getMyInstance();
		// The detail information is rebuilt through a delete and then an insert, the same as for
		// carga alteration. This order must be kept.
		chain[2] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[3] = HandlerInclInfExcececaoInfDetalhe.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para a exclusao de uma transacao de Carga de PDV
	 * @return A cadeia de responsabilidades para a exclusao de uma de uma Carga de PDV
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransCargaPDV(){
		// The order is the reverse of inclusion: details, then the carga-specific rows, then the
		// common transaction record last.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		chain[1] = HandlerDelTransCargaPDV.getMyInstance();
		chain[2] = HandlerDelTransacao.getMyInstance();
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers para a exclusao de uma transacao de Operador no PDV
	 * @param tipoTrans O tipo da transacao (64 = leitura, 26 = pausa, demais = consulta de produto)
	 * @return A cadeia de responsabilidades para a exclusao de uma de uma Transacao de Operador no PDV
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransOperPDV(int tipoTrans){
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[3];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();
		// Uses the same tipoTrans mapping as getHandlersAlteracaoTransOperPDV (64 reading, 26
		// pause, otherwise product query). The two methods must be changed together.
		if( tipoTrans == 64 )
			chain[1] = HandlerDelTransLeitura.getMyInstance();
		else if( tipoTrans == 26 )
			chain[1] = HandlerDelTransPausa.getMyInstance();	
		else
			chain[1] = HandlerDelTransConsultaProduto.getMyInstance();
		// The common transaction record is always deleted last, after the type-specific row
		// selected above.
		chain[2] = HandlerDelTransacao.getMyInstance();		
		return chain;
	}

	/**
	 * Obtem a cadeia de handlers necessarios para a exclusao de uma transacao de Sangria/Ressuprimento
	 * @return A cadeia de responsabilidades para a exclusao de uma Sangria/Ressuprimento
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransSangRess(){
		// Four steps: details, then the receipt totals, then the sangria/ressuprimento rows, and
		// the transaction record last. Receipt totals are removed before the sangria rows they
		// belong to.
		HandlerDeleteFromDb[] chain = new HandlerDeleteFromDb[4];
		chain[0] = HandlerDelInfExcececaoInfDetalhe.getMyInstance();		
		chain[1] = HandlerDelTotalRecebimento.getMyInstance();
		chain[2] = HandlerDelTransSangRess.getMyInstance();
		chain[3] = HandlerDelTransacao.getMyInstance();
		return chain;
	}

    // Obtem o tipo de uma transacao
    private int getTipoTransacao(ChaveTransacao chaveTrans, Connection con)
            throws ExcecaoErroCAD {

        // -1 is returned when the key matches no row, so callers must treat -1 as "transaction not
        // found" rather than as a valid type.
        int tipoTransacao = -1;
        ResultSet rs = null;
        // Kept outside the try so the catch can pass the template text to the error mapper; it
        // stays empty if getTemplate throws before the assignment completes.
        String templateConsulta = "";
        PreparedStatement pstmt = null;
        try {
            // Read-only, forward-only cursor: only the first row of the query is used, so no
            // scrolling or update capability is requested.
            pstmt = con
                    .prepareStatement(
                            templateConsulta = GerenciadorTemplateStatement
                                    .getTemplate("CONSULTA_TIPO_TRANS"),
                            ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_READ_ONLY
                    );
            // Binds the key columns of the transaction starting at parameter index 1; the
            // template's placeholders must follow the order in which the wrapper writes the key
            // fields.
            PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                    .setaValoresChave(pstmt, chaveTrans, 1);
            rs = pstmt.executeQuery();
            // Only the first row is read; if the key matched several rows, the rest are ignored.
            if (rs.next()) {
                tipoTransacao = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            // The mapped exception is expected to be thrown here; if the mapper returns normally,
            // the method falls through and returns -1.
            getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta,
                    sqle);
        } catch (ExcecaoObjetoInexistente e) {
            // Raised when the CONSULTA_TIPO_TRANS template is not registered; the constant name
            // goes into the message so the missing entry can be found.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                    "Constante: CONSULTA_TIPO_TRANS", e));
        } finally {
            // The result set is closed before its statement, and both are closed even when an
            // exception is thrown; either may still be null if preparation failed.
            closeResultSet(rs);
            closeStatement(pstmt);
        }
        return tipoTransacao;
    }    

    // Tratadores para alterar uma transacao de sangria/ressuprimento
    private HandlerChangeDBState[] getHandlersAlteracaoTransSangRess() {
        // The order matters: the generic transaction row is updated first, then the specific row,
        // and each detail set is removed before it is written again. Swapping a delete with its
        // insert would erase the rows just written.
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSangRess.getMyInstance(),
                HandlerDelTotalRecebimento.getMyInstance(),
                HandlerInclTotalRecebimento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * The generic transaction row is inserted first, so that the rows of the other handlers, which
     * share its key, come after it.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransSangRess() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSangRess.getMyInstance(),
                HandlerInclTotalRecebimento.getMyInstance() };
    }

    /**
     * Same pattern as every other alteration chain: generic update, specific update, then
     * exception/detail info is deleted and inserted again.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransAberturaCaixa() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransAberturaCaixa.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransParaSistemaExterno() 
    {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSistemaExterno.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }    

    private HandlerChangeDBState[] getHandlersAlteracaoTransCancComReceb() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancComReceb.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransCancNotaFiscal() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancNotaFiscal.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransCancPendencia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancPendencia.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransDeCancelamento() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransDeCancelamento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransEntradaOperador() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransEntradaOperador.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Deletion runs in the reverse order of inclusion: detail and child rows come first and the
     * generic transaction row always comes last, so that no dependent row is left pointing to a
     * removed transaction.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransAberturaCaixa() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebimento.getMyInstance(),
                HandlerDelTransAberturaCaixa.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransCancelamento() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransCancelamento.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransEntradaOperador() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransEntradaOperador.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }    

    /**
     * The fiscal data handler comes after the cash opening row, which it presumably depends on.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransAberturaCaixa() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransAberturaCaixa.getMyInstance(),
                HandlerInclDadosFiscaisPDVPAF.getMyInstance()};
    }

    private HandlerObject2Db[] getHandlersInclusaoTransCancComReceb() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancComReceb.getMyInstance() };
    }    

    private HandlerObject2Db[] getHandlersInclusaoTransCancNotaFiscal() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancNotaFiscal.getMyInstance() };
    }    

    private HandlerObject2Db[] getHandlersInclusaoTransCancPendencia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancPendencia.getMyInstance() };
    }        

    private HandlerObject2Db[] getHandlersInclusaoTransDeCancelamento() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransDeCancelamento.getMyInstance() };
    }            

    /**
     * The active operator handler runs last, after the operator entry row has been written.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransEntradaOperador() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransEntradaOperador.getMyInstance(),
                HandlerOperadorAtivo.getMyInstance()  };
    }            

    private HandlerObject2Db[] getHandlersInclusaoTransParaSistemaExterno() 
    {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSistemaExterno.getMyInstance()  };
    }    

    private HandlerChangeDBState[] getHandlersAlteracaoTransAberturaDia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransAberturaDia.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Closing restrictions and their problems are replaced as whole sets. Each delete must come
     * before its matching insert within the same chain.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransFechamentoDia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransFechamentoDia.getMyInstance(),
                HandlerDelRestricaoFechto.getMyInstance(),
                HandlerInclRestricaoFechto.getMyInstance(),
                HandlerDelProblemasRestricaoFechto.getMyInstance(),
                HandlerInclProblemasRestricaoFechto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransLogFechamento() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransLogFechamento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransProcLote() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransProcLote.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Opening day and closing day share the routine operational handler for deleting their
     * specific row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransAberturaDia() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransRotOperacionais.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Restriction problems are removed before the restrictions themselves, and both before the
     * shared routine operational row and the generic transaction row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransFechamentoDia() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelProblemasRestricaoFechto.getMyInstance(),
                HandlerDelRestricaoFechto.getMyInstance(),
                HandlerDelTransRotOperacionais.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransLogFechamento() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransLogFechamento.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransProcLote() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransProcLote.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransAberturaDia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransAberturaDia.getMyInstance() };
    }

    /**
     * Restrictions are inserted before their problems, the reverse of the order used for deletion.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransFechamentoDia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransFechamentoDia.getMyInstance(),
                HandlerInclRestricaoFechto.getMyInstance(),
                HandlerInclProblemasRestricaoFechto.getMyInstance(), };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransLogFechamento() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransLogFechamento.getMyInstance() };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransProcLote() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransProcLote.getMyInstance() };
    }    

    /**
     * All totals and fiscal data tied to the closing are removed before the operator exit row and,
     * finally, before the generic transaction row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransFechamentoZ() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerDelDadosFiscais.getMyInstance(),
                HandlerDelTotalImposto.getMyInstance(),
                HandlerDelTotalSecao.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerDelTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Unlike the other delete chains, the specific external system row is removed before the
     * exception/detail info. The generic transaction row is still deleted last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransParaSistemaExterno() {
        return new HandlerDeleteFromDb[] {
                HandlerDelTransSistemaExterno.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }       

    /**
     * Same as the Z closing chain, but without fiscal data, tax or section totals, and with totals
     * per authorizer added.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransSaidaOperador() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerDelTotalPorAutorizadora.getMyInstance(),
                HandlerDelTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }    

    /**
     * This is the inclusion chain for a fechamento Z transaction. The base transacao row and its
     * exception info come first, then the saída operador/FZ row, then the totals tables.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransFechamentoZ() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSaidaOperadorFZ.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerInclTotalSecao.getMyInstance(),
                HandlerInclTotalImposto.getMyInstance(),
                HandlerInclDadosFiscais.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerInclTotalRecebto.getMyInstance(),
                HandlerInclTotalOpNaoFiscais.getMyInstance()
        };
    }

    /**
     * This differs from the fechamento Z chain: it writes TotalPorAutorizadora and ends with
     * HandlerOperadorAtivo, and it writes no TotalSecao, TotalImposto, DadosFiscais or
     * TotalOpNaoFiscais.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransSaidaOperador() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSaidaOperadorFZ.getMyInstance(),
                HandlerInclTotalPorAutorizadora.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerInclTotalRecebto.getMyInstance(),
                HandlerOperadorAtivo.getMyInstance()
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransBordero() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransBordero.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }

    /**
     * Deletion order is exception info, then the borderô row, then the base transacao row. This is
     * the reverse of the inclusion chain below.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransBordero() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransBordero.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransBordero() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransBordero.getMyInstance()
        };
    }

    /**
     * The update replaces each child table by deleting its rows and then inserting them again,
     * pair by pair, after the parent rows are altered. The two TotalOpRecebto handlers wrap the
     * TotalOperacao delete/insert pair. Its delete runs first and its insert runs last, so
     * TotalOpRecebto rows are gone before TotalOperacao rows are deleted and are written only
     * after TotalOperacao rows exist again. Keep that nesting if you reorder these handlers.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransFechamentoZ() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelDadosFiscais.getMyInstance(),
                HandlerInclDadosFiscais.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerDelTotalSecao.getMyInstance(),
                HandlerInclTotalSecao.getMyInstance(),
                HandlerDelTotalImposto.getMyInstance(),
                HandlerInclTotalImposto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }

    /**
     * This uses the same delete-then-reinsert scheme as the fechamento Z update, with the same
     * TotalOpRecebto/TotalOperacao nesting. The difference is that TotalPorAutorizadora replaces
     * TotalSecao, TotalImposto and DadosFiscais.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransSaidaOperador() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTotalPorAutorizadora.getMyInstance(),
                HandlerInclTotalPorAutorizadora.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }

    /**
     * Deletion runs from child tables to parent tables. Dependent rows such as events, payment
     * items, customer address/phone, order and cancelled items go first. They are followed by the
     * venda row, then the exception/detail info, and finally the base transacao row. Compare this
     * with the include chain, where HandlerInclTransacao runs first. Moving HandlerDelTransacao
     * earlier would delete the parent while its children still exist.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransVenda() {
        return new HandlerDeleteFromDb[]{
                HandlerDelEventosTransacao.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerDelClienteVendaEndFone.getMyInstance(),
                HandlerDelPedidoVenda.getMyInstance(),
                HandlerDelItemCancelado.getMyInstance(),
                HandlerDelTransVenda.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * The base transacao row and its exception/detail info are written first, then the venda row,
     * and then the rows that depend on it. Every inclusion chain in this class starts with
     * HandlerInclTransacao for the same reason.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransVenda() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransVenda.getMyInstance(),
                HandlerInclItemCancelado.getMyInstance(),
                HandlerInclPedidoVenda.getMyInstance(),
                HandlerInclClienteVendaEndFone2.getMyInstance(),
                HandlerInclEventosTransacao.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerInclCampanhas.getMyInstance(),
                HandlerInclTransListaCasamento.getMyInstance(),
                HandlerInclNotaCanceladaOuInutilizada.getMyInstance()

        };
    }

    /**
     * The parent transacao row is altered first. Each child table is then rewritten as a delete
     * immediately followed by an insert. The chain never removes the transacao or venda rows
     * themselves.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransVenda() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerAltrTransVenda.getMyInstance(),
                HandlerDelEventosTransacao.getMyInstance(),
                HandlerInclEventosTransacao.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerDelClienteVendaEndFone.getMyInstance(),
                HandlerInclClienteVendaEndFone2.getMyInstance(),
                HandlerDelPedidoVenda.getMyInstance(),
                HandlerInclPedidoVenda.getMyInstance(),
                HandlerDelItemCancelado.getMyInstance(),
                HandlerInclItemCancelado.getMyInstance()
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransPagto() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransPagto.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerDelInfPagto.getMyInstance(),
                HandlerInclInfPagto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }

    /**
     * Children are deleted before parents here too: exception info, payment info and payment items
     * go first, then the pagto row, and the base transacao row comes last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransPagto() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelInfPagto.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerDelTransPagto.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransPagto() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransPagto.getMyInstance(),
                HandlerInclInfPagto.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerInclCampanhas.getMyInstance(),
                HandlerInclTransListaCasamento.getMyInstance()
        };
    }

    /**
     * Unlike the other inclusion chains, the CancTEF row is written before the exception/detail
     * info. Both are written after the base transacao row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransCancTEF() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclTransCancTEF.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }

    /**
     * There is no exception/detail info handler here. Only the base row, the jornal lote header
     * and its detail rows are written, in that order.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransJornalLote() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclTransJornalLote.getMyInstance(),
                HandlerInclDetalheJornalLote.getMyInstance()
        };
    }

    // chooses the assembler by the transaction type code
    private IntMontadorTransacao getMontadorTransacao(int tipo) throws ExcecaoTransacaoNaoMapeada {
        IntMontadorTransacao montadorTrans = null;
        switch (tipo) {
            case 9:
                montadorTrans = MontadorTransVenda.getMyInstance();
                break;
            case 10:
                montadorTrans = MontadorTransVenda.getMyInstance();
                break;
            case 12:
                montadorTrans = MontadorTransCancComReceb.getMyInstance();
                break;
            case 22:
                montadorTrans = MontadorTransSangriaRessuprimento.getMyInstance();
                break;
            case 24:
                montadorTrans = MontadorTransFZ.getMyInstance();
                break;
            case 25:
                montadorTrans = MontadorTransSaidaOperador.getMyInstance();
                break;
            case 27:
                // This is the only case with an explicit cast. MontadorTransTroca.getMyInstance()
                // is declared with a type that is not directly assignable to IntMontadorTransacao,
                // so without the cast this line does not compile. If the returned object does not
                // implement the interface, the cast throws ClassCastException at runtime.
                montadorTrans = (IntMontadorTransacao) MontadorTransTroca.getMyInstance();
                break;
            case 67:
                montadorTrans = MontadorTransPagto.getMyInstance();
                break;
            case 69:
                montadorTrans = MontadorTransacaoCancelamentoTEF.getMyInstance();
                break;
            case 70:
                montadorTrans = MontadorTransacaoDeCancelamento.getMyInstance();
                break;
            case 78:
                montadorTrans = MontadorTransTrocaImpressora.getMyInstance();
                break;
            case 79:
                montadorTrans = MontadorTransColetaOperador.getMyInstance();
                break;
            case 84:
                montadorTrans = MontadorTransProcessamentoLayoutEntrada.getMyInstance();
                break;
            case 98: {
                montadorTrans = MontadorTransJornalLote.getMyInstance();
                break;
            }
            default:
                throw new ExcecaoTransacaoNaoMapeada();
        }
        return montadorTrans;
    }

    /**
     * Collects the problem strings returned by the BUSCA_PROB_REST template for one transaction
     * key plus the given loja, data, comp and tipo filters. It returns an empty set when no rows
     * match.
     */
    private ConjuntoString buscaProbFechto(ChaveTransacao chaveTrans, String lojaRest,
            Data dataRest, String compRest, String tipoRest, Connection conexao) throws ExcecaoErroCAD {
        ConjuntoString conjProb = new ConjuntoString();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        try {
            // The template is looked up by name. If no template exists under that name, the
            // lookup's exception is wrapped as ExcecaoErroCAD before any statement is opened.
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_PROB_REST");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            statement = conexao.prepareStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, chaveTrans.getCodigoLoja());
            statement.setString(2, chaveTrans.getCodigoPdv());
            // Both dates are bound through toSqlDateHoraZero, so matching ignores time of day.
            statement.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
            statement.setInt(4, chaveTrans.getNumero());
            statement.setString(5, lojaRest);
            statement.setDate(6, ConversorTiposBanco.toSqlDateHoraZero(dataRest));
            statement.setString(7, compRest);
            statement.setString(8, tipoRest);
            resultado = statement.executeQuery();
            while (resultado.next()) {
                String probFec = resultado.getString(1);
                conjProb.inclui(probFec);
            }
        } catch (SQLException e) {
            // SQL errors are handed to the mapped error handler. If that handler returns without
            // throwing, the set is returned with whatever rows had already been read.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            // The result set is closed before its statement. Both are closed even when the query
            // fails.
            closeResultSet(resultado);
            closeStatement(statement);
        }
        return conjProb;
    }

	/**
	 * Busca as restricoes de fechamento associadas a uma transacao.
	 * @param chaveTrans ChaveTransacao - chave da transacao
	 * @param conexao Connection - conexao obtida
	 * @return ConjuntoRestricoesFechamento
	 * @throws ExcecaoErroCAD
	 */
	private ConjuntoRestricoesFechamento buscaRestrFechto(ChaveTransacao chaveTrans, Connection conexao) throws ExcecaoErroCAD {
		ConjuntoRestricoesFechamento conjRest = new ConjuntoRestricoesFechamento();
		PreparedStatement statement = null;
		ResultSet resultado = null;
        String comandoConsulta = "";
        try {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESTR_FECHTO");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
		}
		try {
			statement = conexao.prepareStatement(comandoConsulta);
            statement.clearParameters();
			statement.setString(1, chaveTrans.getCodigoLoja());
			statement.setString(2, chaveTrans.getCodigoPdv());
			statement.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
			statement.setInt(4, chaveTrans.getNumero());
			resultado = statement.executeQuery();
            while(resultado.next()) {
				// The key of each restriction uses store, date and PDV from the transaction plus
				// the type in column 8, so two rows of the same type collide; the later row
				// replaces the earlier one through delete and include.
				RestricaoFechamento restrFec = new RestricaoFechamento(chaveTrans.getCodigoLoja(), chaveTrans.getData(), chaveTrans.getCodigoPdv(), resultado.getString(8));
				String lojaRest = resultado.getString(5);
				Data dataRest = ConversorTiposBanco.transformaData(resultado.getDate(6));
				String comRest = resultado.getString(7);
				String tipoRest = resultado.getString(8);
				// The problems are read with the same connection as the outer query while its
				// result set is still open, so the driver has to allow more than one open
				// statement per connection.
				restrFec.setProblemasRestricoes(buscaProbFechto(chaveTrans, lojaRest, dataRest, comRest, tipoRest, conexao));
			    try {
			        conjRest.inclui(restrFec);
			    } catch (ExcecaoObjetoJaExistente e) {
			        try {
			            conjRest.deleta(restrFec.getChave());
			            conjRest.inclui(restrFec);
			        } catch (Exception e1) {
			            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
			        }
			    }
			}
        } catch (com.fensaro.services.exceptions.ExcecaoStringInvalido e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
        } catch (com.fensaro.info.datas.ExcecaoDataInvalida e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DA06", e));
		} catch (SQLException e) {
            // levantaExcecaoMapeada is expected to throw; if it returns, the method goes on and
            // returns whatever restrictions were read so far.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		return conjRest;
	}

	/**
	 * Procura a transacao de fechamento de dia de uma loja numa data.
	 * @param loja String - codigo da loja
	 * @param data Data
	 * @return TransFechamentoDia encontrada
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente se nao encontrada
	 */
	public TransFechamentoDia buscaTransFechDia(String loja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		TransFechamentoDia transFD = null;
		PreparedStatement statement = null;
		ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_TRANS_FD_LOJA_DATA");
    } catch (ExcecaoObjetoInexistente e) {
        throw new ExcecaoErroCAD(e);
		}
		try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
			statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
			statement.setString(1, loja);
			statement.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
			// Fixed transaction type code used by this query for the fechamento de dia.
			statement.setInt(3, 66);
			resultado = statement.executeQuery();
            // Only the first row is used; no row means the store has no fechamento de dia on that
            // date.
            if (resultado.next()) {
                transFD = new TransFechamentoDia(resultado.getInt("NSU"), ConversorTiposBanco.transformaData(resultado.getDate("Data_Transacao")), resultado.getString("Numero_Loja"));
                transFD.setIdExecucao(resultado.getString("ID_EXECUCAO"));
			    // An unreadable IND_PROC_AUTOMATICO flag is ignored and the automatic indicator
			    // keeps its default.
			    try {transFD.setAutomatico(ConversorTiposBanco.stringToBoolean(resultado.getString("IND_PROC_AUTOMATICO")));} catch (ExcecaoDadoInvalido e1) {}
                transFD.setStatusExecucao(resultado.getString("STATUS_EXECUCAO"));
			    transFD.setUserFechamento(resultado.getString("USUARIO_FECHAMENTO"));
			    // Restrictions are read before preencheDados, on the same connection as this
			    // query, so the result set stays positioned on the found row.
			    transFD.setRestricoesFechamento(buscaRestrFechto((ChaveTransacao)transFD.getChave(), statement.getConnection()));
			    transFD = (TransFechamentoDia) InstanciadorTransacao.getMyInstance().preencheDados(transFD, resultado);
                sucesso = true;
            } else throw new ExcecaoObjetoInexistente();
        } catch (com.fensaro.info.datas.ExcecaoDataInvalida e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("DA06", e));
        } catch (com.fensaro.services.exceptions.ExcecaoStringInvalido e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
		} catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			closeResultSet(resultado);
			closeStatement(statement);
			// Always runs, also on failure; sucesso tells procAutoBeginBusca whether the search
			// ended normally.
			procAutoBeginBusca(autoBegin, sucesso);
		}
		return transFD;
	}

    /**
     * Verifica se existe alguma transacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param tipo - tipo transacao
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaTransPorLojaDataTipo(String loja, Data data, int tipo) throws ExcecaoErroCAD {
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        boolean result = false;
        String comandoConsulta = "";
        try {
        	// A type of 0 means any type: the query without a type filter is used and only two
        	// parameters are bound.
        	if (tipo != 0) {
        		comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_DATA_TIPO");
        	} else {
        		comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_DATA");
        	}

        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());
        	CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Tipo = " + tipo);
        	
            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
            pStmtConsulta.clearParameters();
            pStmtConsulta.setString(1, loja);
            pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
        	if (tipo != 0) {
        		pStmtConsulta.setInt(3, tipo);
        	}
            resultSet = pStmtConsulta.executeQuery();
            int qtdLinhas = 0;
            // The query returns a count in column 1; an empty result counts as zero and gives
            // false.
            if (resultSet.next()) {
                qtdLinhas = resultSet.getInt(1);
            }
            if (qtdLinhas > 0) { result = true; }
            else { result = false; }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            // Close failures are ignored so that the connection below is still released.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e1) {
                }
            }
            if (pStmtConsulta != null) {
                try {
                    pStmtConsulta.close();
                } catch (Exception e1) {
                }                
            }
            closeConnectionAutoBegin(autoBegin);
        }
        return result;
    }

    /**
     * @param chave
     * @param isProcessadaEP
     * @throws ExcecaoObjetoInexistente
     */
    public void atualizaStatusEP(ChaveTransacao chave, boolean isProcessadaEP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Stores the flag as "S" or "N" in the EP processing column of the transaction.
        wrappedAtualizaTransacaoP2K(chave, "ALTER_PROC_EP", isProcessadaEP ? "S" : "N");
    }

    /**
     * Busca as transacoes de um componente numa data, dentro da faixa de NSU informada.
     * A transacao de fechamento Z, se houver, fica no fim da lista.
     */
    public List buscaPorComponenteData(String loja, String componente, Data data, int nsuInic, int nsuFim)
            throws ExcecaoErroCAD {
        Vector listaRet = new Vector();
        Vector listaNsuTipo = new Vector();
        PreparedStatement psTiposTrans = null;
        ResultSet rsTiposTrans = null;
        String template = "";
        // Starts as true so the finally still calls closeConnectionAutoBegin with true if
        // getStatementAutoBegin itself throws before the real flag is read.
        boolean autoBegin = true;
        TransFechamentoZ transFechoZ = null;
        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();
            template = getTemplate("BUSCA_POR_COMPONENTE_DATA");
            psTiposTrans = con.prepareStatement(template);
            psTiposTrans.setString(1, loja);
            psTiposTrans.setString(2, componente);
            psTiposTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            psTiposTrans.setInt(4, nsuInic);
            psTiposTrans.setInt(5, nsuFim);
            rsTiposTrans = psTiposTrans.executeQuery();
            while (rsTiposTrans.next()) {
                int tipoTrans = rsTiposTrans.getInt(1);
                long nsu = rsTiposTrans.getLong(2);
                listaNsuTipo.addElement(new NsuTipoTrans(nsu, tipoTrans));
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Only an ExcecaoErroCAD whose nested cause is itself an SQLException is re-mapped,
            // using the detail text of the inner exception as the statement text; any other
            // ExcecaoErroCAD is rethrown unchanged.
            if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null) {
                if (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } else {
                throw e;
            }
        } catch (Exception e) {
            // The empty code marks a failure that is not SQL nor CAD, such as a template lookup
            // error, wrapped as a local exception.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rsTiposTrans);
            closeStatement(psTiposTrans);
            closeConnectionAutoBegin(autoBegin);
        }
        // Tratando todos os tipos de transacao
        for (int i = 0; i < listaNsuTipo.size(); i++) {
            boolean autoBeginInterno = false;
            try {
                StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
                Connection con = stmtAutoBegin.getConnection();
                autoBeginInterno = stmtAutoBegin.getAutoBegin();
                NsuTipoTrans nsuTipo = (NsuTipoTrans) listaNsuTipo.elementAt(i);
                long nsu = nsuTipo.getNsu();
                int tipoTrans = nsuTipo.getTipo();
                // The NSU was read as long but the key holds an int, so a value above
                // Integer.MAX_VALUE would wrap around.
                ChaveTransacao chave = new ChaveTransacao(data, componente, (int) nsu, loja);
                IntMontadorTransacao montadorTrans = null;
                // A type with no mapped builder leaves montadorTrans null and the transaction is
                // skipped, so the returned list can hold fewer entries than NSUs found.
                try {
                    montadorTrans = getMontadorTransacao(tipoTrans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                }
                if (montadorTrans != null) {
                    Transacao trans = montadorTrans.buscaPorChave(chave, con);
                    // A fechamento Z is held back instead of added, so it ends up last in the
                    // list; if more than one is found, only the last one read is kept.
                    if (!(trans instanceof TransFechamentoZ)) {
                        listaRet.addElement(trans);
                    } else {
                        transFechoZ = (TransFechamentoZ) trans;
                    }
                }
            } catch (ExcecaoErroCAD e) {
                // Same unwrapping as the first phase: an SQLException buried two levels inside the
                // ExcecaoErroCAD is passed to the SQL error mapper, anything else is rethrown as
                // is.
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null) {
                    if (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                        template = e.getExcecaoOriginal().getDetalhe();
                        SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                        getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                    } else {
                        throw e;
                    }
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeConnectionAutoBegin(autoBeginInterno);
            }
        }
        // Appending here, after every other transaction, is what puts the fechamento Z at the end
        // of the list.
        if (transFechoZ != null) {
            listaRet.addElement(transFechoZ);
        }
        return listaRet;
    }

    /**
     * Verifica se existe alguma transacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param componente
     * @param tipo - tipo transacao
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaTransPorLojaDataTipoComp(String loja, Data data, int tipo, String componente) throws ExcecaoErroCAD {
    	StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    	boolean autoBegin = stmtAutoBegin.getAutoBegin();
    	PreparedStatement pStmtConsulta = null;
    	ResultSet resultSet = null;
    	boolean result = false;
    	String comandoConsulta = "";
    	try {
    		// As in consultaTransPorLojaDataTipo, a type of 0 drops the type filter and binds only
    		// three parameters.
    		if (tipo != 0) {
    			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_COMPONENTE_DATA_TIPO");
    		} else {
    			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_LOJA_COMPONENTE_DATA");
    		}

    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::comandoConsulta: " + comandoConsulta);
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());
    		CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Tipo = " + tipo);

    		pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
    		pStmtConsulta.clearParameters();
    		pStmtConsulta.setString(1, loja);
    		pStmtConsulta.setString(2, componente);
    		pStmtConsulta.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
    		if (tipo != 0) {
    			pStmtConsulta.setInt(4, tipo);
    		}
    		resultSet = pStmtConsulta.executeQuery();
    		int qtdLinhas = 0;
    		if (resultSet.next()) {
    			qtdLinhas = resultSet.getInt(1);
    		}
    		if (qtdLinhas > 0) { result = true; }
    		else { result = false; }
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoErroCAD(e);
    	} catch (SQLException e) {
    		getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    	} finally {
    		if (resultSet != null) {
    			try {
    				resultSet.close();
    			} catch (Exception e1) {
    			}
    		}
    		if (pStmtConsulta != null) {
    			try {
    				pStmtConsulta.close();
    			} catch (Exception e1) {
    			}                
    		}
    		closeConnectionAutoBegin(autoBegin);
    	}
    	return result;
    }

    /**
     * Marca a transacao como cancelada.
     * @param chave
     */
    public void marcaComoCancelada(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The status is written as the literal text "cancelada".
        wrappedAtualizaTransacaoP2K(chave, "ALTER_STATUS_TRANS", "cancelada");
    }

    /**
     * @param chave
     * @param codTemplate
     * @param valor1aOcorrencia
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    private void wrappedAtualizaTransacaoP2K(ChaveTransacao chave, String codTemplate, String valor1aOcorrencia)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if(chave != null) {
            String template = null;
            PreparedStatement ps = null;
            int rows = 0;
            try {
                // Takes its own connection and does not release it here; only the statement is
                // closed.
                Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
                template = GerenciadorTemplateStatement.getTemplate(codTemplate);
                ps = con.prepareStatement(template);
                // The first parameter is the new value and the key columns are bound starting at
                // position 2, in the order set by the wrapper.
                ps.setString(1, valor1aOcorrencia);
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 2);
                rows = ps.executeUpdate();
            } catch (SQLException e) {
                getTratadorErrosSql().levantaExcecaoMapeada(template, e);
            } catch (ExcecaoLocal e) {
                throw new ExcecaoErroCAD(e);
            } finally {
                closeStatement(ps);
            }
            // Zero updated rows means no transaction matched the key. When the SQL mapper returns
            // without throwing, rows also stays 0, so the same exception is thrown.
            if (rows <= 0) {
                throw new ExcecaoObjetoInexistente();
            }
        } else {
            // A null key is an error, not a missing object.
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for chave"));
        }            
    }

    /**
     * Busca o maior NSU de um pdv numa loja e data.
     * @param loja
     * @param data
     * @param pdv
     * @return
     */
    public int buscaIdentificador(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int maxNsu = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            comandoConsulta = GerenciadorTemplateStatement
                    .getTemplate("BUSCA_IDENTIFICADOR");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin()
                    .getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            statement.setString(3, pdv);
            resultado = statement.executeQuery();
            // Assumes an aggregate query that always returns one row; SQL MAX with no match gives
            // NULL, which getInt reads as 0.
            if (resultado.next()) {
                maxNsu = resultado.getInt(1);
                sucesso = true;
            } else
                throw new ExcecaoObjetoInexistente();
        } catch (SQLException e) {
            getTratadorErrosSql()
                    .levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
        return maxNsu;
    }

    /**
     * Verifica se existe alguma movimentacao na base com os argumentos passados
     * @param loja String - codigo da loja
     * @param data Data
     * @param comp - componente
     * @return true se encontrar, false caso contrario
     * @throws ExcecaoErroCAD
     */
    public boolean consultaMovLojaDataComp(String loja, Data data, String comp) throws ExcecaoErroCAD {
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        boolean result = false;
        String comandoConsulta = "";
        try {
            // A null component or "0" (spaces are trimmed) means any component and selects the
            // query without a component filter.
            if (comp == null || comp.trim().equals("0")) {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_MOV_LOJA_DATA");
            } else {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_MOV_LOJA_DATA_COMP");
            }

            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Loja = " + loja);
            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: comp = " + comp);
            CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: Data = " + data.getDia() + "/" + data.getMes() + "/" + data.getAno());

            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
            pStmtConsulta.clearParameters();
            // The parameter index moves along so that the date goes to position 2 without a
            // component and to position 3 with one.
            int i=1;
            pStmtConsulta.setString(i++, loja);
            // Must match the test above exactly, or the number of bound parameters would not match
            // the chosen template.
            if (comp!=null && !comp.trim().equals("0")) {
                CSIDebug.println("RepositorioResumoRelacional::consultaTransPorLojaDataTipo()::: comp <> " + comp);
                pStmtConsulta.setString(i++, comp);
            }
            pStmtConsulta.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
            resultSet = pStmtConsulta.executeQuery();
            int qtdLinhas = 0;
            if (resultSet.next()) {
                qtdLinhas = resultSet.getInt(1);
            }
            if (qtdLinhas > 0) { result = true; }
            else { result = false; }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e1) {
                }
            }
            if (pStmtConsulta != null) {
                try {
                    pStmtConsulta.close();
                } catch (Exception e1) {
                }                
            }
            closeConnectionAutoBegin(autoBegin);
        }
        return result;
    }

    /**
     * Returns the closing-log transactions for the date range, optionally filtered by store list
     * and status. Nothing matching raises ExcecaoObjetoInexistente. The result set, statement and
     * auto-begun connection are released in every path.
     */
    public List buscaTransacoesLogFechamento(String[] lojas, Data dataIni, Data dataFim, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        ArrayList listaTransLogFechto = new ArrayList();
        PreparedStatement pstmtBuscaTransLogFechto = null;
        ResultSet rsTransLogFechto = null;
        String template = "";

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        try {
            // The filter combination chooses the template. A null array or a null status drops
            // that filter from the query, so the number of placeholders depends on this choice.
            if (lojas != null && status != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_LOJA_DATA_STATUS");
            } else if (lojas != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_LOJA_DATA");
            } else if (status != null) {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_DATA_STATUS");
            } else {
                template = getTemplate("BUSCA_TRANS_LOG_FECHAMENTO_POR_DATA");
            }

            int qtdAntesLojas = 0;
            int qtdLojas = 0;
            if (lojas != null) {
                // The template may not contain %cods_loja%. In that case qtdAntesLojas and
                // qtdLojas stay 0, no store values are bound, and the date and status parameters
                // keep their plain positions.
                int posLojas = template.indexOf("%cods_loja%");
                if (posLojas >= 0) {
                    qtdAntesLojas = contaParametros(template, posLojas);
                    qtdLojas = lojas.length;
                }
                // Builds one '?' per store, joined by commas, to fill the IN list. Three stores
                // give "?,?,?". An empty array gives an empty string, so the SQL would read "()".
                StringBuffer strBufferLojas = new StringBuffer();

                for (int i = 0; i < lojas.length; i++) {
                    strBufferLojas.append("?");
                    if (i < lojas.length - 1) {
                        strBufferLojas.append(",");
                    }
                }
                template = GerenciadorTemplateStatement.preencheString(template, "%cods_loja%", strBufferLojas.toString());
            }


            // The statement must be prepared only after the store list has been expanded.
            // Otherwise the placeholder count would not match the indexes bound below.
            pstmtBuscaTransLogFechto = stmtAutoBegin.getPreparedStatement(template);

            // Store values take the consecutive JDBC indexes right after the placeholders that
            // come before the list.
            for (int i = 0; i < qtdLojas; i++) {
                pstmtBuscaTransLogFechto.setString(qtdAntesLojas + 1 + i, lojas[i]);
            }
            // The date, date and status placeholders are numbered 1, 2, 3 as if the store list
            // were absent. posicaoParametro moves each one past the store placeholders when it
            // sits after them in the SQL.
            pstmtBuscaTransLogFechto.setDate(posicaoParametro(1, qtdAntesLojas, qtdLojas), ConversorTiposBanco.toSqlDateHoraZero(dataIni));
            pstmtBuscaTransLogFechto.setDate(posicaoParametro(2, qtdAntesLojas, qtdLojas), ConversorTiposBanco.toSqlDateHoraZero(dataFim));
            if (status != null) {
                pstmtBuscaTransLogFechto.setString(posicaoParametro(3, qtdAntesLojas, qtdLojas), status);
            }

            rsTransLogFechto = pstmtBuscaTransLogFechto.executeQuery();

            TransLogFechamento transLogFechto = null;
            while (rsTransLogFechto.next()) {
                String loja = rsTransLogFechto.getString("Numero_Loja");
                String componente = rsTransLogFechto.getString("Cod_Componente");

                Data dataTrans = ConversorTiposBanco.transformaData(rsTransLogFechto.getDate("Data_Transacao"));
                int nsu = rsTransLogFechto.getInt("nsu");
                String statusFechamento = rsTransLogFechto.getString("Status_Fechamento");
                // Status_Fechamento is trimmed because a fixed-width column can come back padded.
                // A null value stays null.
                statusFechamento = statusFechamento != null ? statusFechamento.trim() : statusFechamento;
                transLogFechto = new TransLogFechamento(dataTrans, loja);
                transLogFechto.setNumeroPDV(componente);
                transLogFechto.setNumero(nsu);
                transLogFechto.setStatusFechamento(statusFechamento);
                listaTransLogFechto.add(transLogFechto);
            }

        }
        catch (SQLException e) {
            // levantaExcecaoMapeada is expected to throw. If it returns, the list built so far is
            // returned.
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally {
            closeResultSet(rsTransLogFechto);
            closeStatement(pstmtBuscaTransLogFechto);

            closeConnectionAutoBegin(autoBegin);
        }
        if (listaTransLogFechto.isEmpty()) {
            throw new ExcecaoObjetoInexistente();
        }

        return listaTransLogFechto;
    }

    /**
     * Counts '?' characters in sql[0, fim). This is the number of placeholders ahead of the store
     * list. Any '?' inside a literal or comment before that point is counted too.
     */
    private static int contaParametros(String sql, int fim) {
        int qtd = 0;
        for (int i = 0; i < fim; i++) {
            if (sql.charAt(i) == '?') {
                qtd++;
            }
        }
        return qtd;
    }

    /**
     * Maps a logical placeholder number to its real JDBC index once the store list has been
     * expanded. Logical positions up to qtdAntesLojas come before the list and keep their number,
     * and later ones shift by qtdLojas. Example: one '?' before the list and three stores give
     * 1→1, 2→5, 3→6.
     */
    private static int posicaoParametro(int posicao, int qtdAntesLojas, int qtdLojas) {
        return posicao > qtdAntesLojas ? posicao + qtdLojas : posicao;
    }

    public ResultQueryComPaginacao buscaDadosGeraisComFiltro(String comando, int tipoTransacao, String loja, Data data, String codComponente, Integer nsu, ParametrosInternacionalizacao pintl, int pPagina, int pMaxRet) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        ResultQueryComPaginacao rq = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        try {
            java.sql.Connection con = stmtAutoBegin.getConnection();
            rq = BuscadorDadosTransacoes.getInstance().buscaDadosGeraisComFiltro(con, comando, tipoTransacao, loja, data, codComponente, nsu, pintl, pPagina, pMaxRet);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
        }
        return rq;
    }

    public void atualizaStatusLogFechamento(ChaveTransacao chave, String statusLogFech) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        wrappedAtualizaTransacaoP2K(chave, "ATU_STATUS_LG_FECHTO", statusLogFech);
    }

    /**
     * Tells whether the transaction identified by chave has been processed. Throws
     * ExcecaoObjetoInexistente when no row matches, and throws ExcecaoErroCAD when chave is null.
     */
    public boolean estaProcessadaSP(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        if (chave != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean achou = false;
            boolean procSp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();
                ps = con.prepareStatement(getTemplate("CONSULTA_STATUS_PROC_EP"));
                System.out.println("ESTAPROC = " + chave);
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 1);
                rs = ps.executeQuery();
                // achou is recorded here and checked after the finally block, so a missing row
                // raises ExcecaoObjetoInexistente only after all resources are closed.
                if ((achou = rs.next())) {
                    procSp = ConversorTiposBanco.stringToBoolean(rs.getString(1));
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            if (!achou) {
                throw new ExcecaoObjetoInexistente();
            }
            return procSp;
        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveTransacao in estaProcessadaSP() method"));
        }
    }

    private class NsuTipoTrans {

        private long nsu;
        private int tipo;

        public NsuTipoTrans(long pNsu, int pTipo) {
            nsu = pNsu;
            tipo = pTipo;
        }

        public long getNsu() {
            return nsu;
        }

        public int getTipo() {
            return tipo;
        }

    }

    /**
     * The statement and result set are not closed here. They are handed to the paginated iterator,
     * which then owns them. procAutoBeginBusca runs with sucesso always false.
     */
    public IteratorConsultaPaginada buscaItensTransLojaPeriodo(String loja, Data dataInicial, Data dataFinal, String componente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;
        try {
            // An empty or blank componente selects the template without a component filter, so
            // parameter 4 is bound only when a component is given. A null componente throws before
            // either branch.
            if (componente.trim().equals("")) {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_RN_TRANS");
            } else {
                comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_RN_TRANS_COMP");
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setDate(2, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(dataInicial));
            statement.setDate(3, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
            if (!componente.trim().equals("")) {
                statement.setString(4, componente);
            }

            resultado = statement.executeQuery();
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            procAutoBeginBusca(autoBegin, sucesso);
        }
        MapeamentoItemVenda mapItem = new MapeamentoItemVenda();
        return getNewEstruturaPaginacao(resultado, statement, mapItem);
    }

    /**
     * The status is first passed to a throwaway Transacao, so setStatus can reject an invalid
     * value before any update reaches the database.
     */
    public void atualizaStatusTransacao(ChaveTransacao chave, String status) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Transacao transAx = new Transacao();
        try {
            transAx.setStatus(status);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid status value for transacao: " + status));
        }

        wrappedAtualizaTransacaoP2K(chave, "ALT_STATUS_TRANS", status);
    }

    /**
     * Returns true when the count in the first column is positive. If no row comes back, it
     * returns false.
     */
    public boolean existeTransZParaLojaCompData(String loja, String comp, Data data) throws ExcecaoErroCAD {
        if (loja != null && comp != null && data != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean resp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                ps = con.prepareStatement(getTemplate("EXISTE_TRANS_Z_LOJA_COMP_DATA"));
                ps.setString(1, loja);
                ps.setString(2, comp);
                ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));

                rs = ps.executeQuery();
                if (rs.next()) {
                    resp = rs.getInt(1) > 0;
                } else {
                    resp = false;
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            return resp;

        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for loja,comp or data in existeTransZParaLojaCompData() method"));
        }
    }

    /**
     * Same count-based check as existeTransZParaLojaCompData, run against the fiscal-sale
     * template.
     */
    public boolean existeTransVendaFiscalParaLojaCompData(String loja, String comp, Data data) throws ExcecaoErroCAD {
        if (loja != null && comp != null && data != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            boolean autoBegin = false;
            boolean resp = false;

            try {
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                ps = con.prepareStatement(getTemplate("EXISTE_VENDA_FISCAL_LOJA_COMP_DATA"));
                ps.setString(1, loja);
                ps.setString(2, comp);
                ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));

                rs = ps.executeQuery();
                if (rs.next()) {
                    resp = rs.getInt(1) > 0;
                } else {
                    resp = false;
                }
            } catch (ExcecaoErroCAD e) {
                if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                                e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            return resp;

        } else {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for loja,comp or data in existeTransVendaFiscalParaLojaCompData() method"));
        }
    }

    /**
     * Returns an empty string when no row is found. It does not throw in that case.
     */
    public String buscaNumSerieECF(String loja, String comp, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        String numECF = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_NUM_SERIE_ECF");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, comp);
            statement.setDate(3, com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco.toSqlDateHoraZero(data));

            resultado = statement.executeQuery();
            if (resultado.next()) {
                numECF = resultado.getString(1);
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return numECF;
    }

    /**
     * The fechamento queries bind data as a String at position 2, between the store and the
     * component. This order differs from the date-based queries. An absent row throws
     * ExcecaoObjetoInexistente.
     */
    public String buscaNumSerieECFP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        String numECF = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_NUM_SERIE_ECF_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data); 
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                numECF = resultado.getString("NUM_SERIE_ECF");
            } else {
                throw new ExcecaoObjetoInexistente("","Número do ECF não encontrado.","");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return numECF;
    }

    /**
     * A missing row throws ExcecaoObjetoInexistente. A SQL NULL in CNPJ_CPF reads as 0.
     */
    public long buscaCnpjCpfPessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        long cnpjCpf = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_CNPJ_CPF_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                cnpjCpf = resultado.getLong("CNPJ_CPF");
            } else {
                throw new ExcecaoObjetoInexistente("","CNPJ ou CPF não encontrado.","");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return cnpjCpf;
    }

    /**
     * Returns 0 when no row is found. If the column value is SQL NULL, getBigDecimal returns null,
     * and that null is passed back to the caller.
     */
    public BigDecimal buscaGTFinalP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        BigDecimal gtFinal = new BigDecimal("0");
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_GT_FINAL_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data); 
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            if (resultado.next()) {
                gtFinal = resultado.getBigDecimal("GT_FINAL");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return gtFinal;
    }

    /**
     * Returns 0 both when no row is found and when the column value is NULL.
     */
    public int buscaQtdReducoesP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int qtdReducoes = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_QUANT_REDUCOES_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);
            resultado = statement.executeQuery();
            if (resultado.next()) {
                qtdReducoes = resultado.getInt("QUANT_REDUCOES");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return qtdReducoes;
    }

    /**
     * Returns 0 when no row is found. Note that this method reads CRO from the
     * BUSCA_P2K_FECHAMENTO template.
     */
    public int buscaQtdReinicioOperacaoP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        int cro = 0;
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_P2K_FECHAMENTO");
        }
        catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            autoBegin = getStatementAutoBegin().getAutoBegin();
            statement = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);
            resultado = statement.executeQuery();
            if (resultado.next()) {
                cro = resultado.getInt("CRO");
            }
        }
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        finally {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }

        return cro;
    }

    public Map buscaCupomFinalVendaBrutaP2KFechamento(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Map resultadoList = new HashMap();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            // The template is looked up before any statement is opened, so a missing template is
            // rethrown as ExcecaoErroCAD and nothing needs closing.
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_CUPOM_FINAL_VENDA_BRUTA_P2K_FECHAMENTO");

        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            // The bind order is loja, data, comp, which is not the order of the method's
            // parameters. It must match the placeholders in the template, so swapping these lines
            // would silently query the wrong day or register.
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            int cupomFinal = 0;
            BigDecimal vendaBruta = new BigDecimal("0");

            // Only the first row is read. If there are no rows, the map is returned empty, and
            // callers must handle missing "CUPOM_FINAL" and "VENDA_BRUTA" keys.
            if (resultado.next())
            {
                // getInt gives 0 when the column is SQL NULL, so a null register number is stored
                // as 0. getBigDecimal on the next line keeps a null as null.
                cupomFinal = resultado.getInt("CUPOM_FINAL");
                resultadoList.put("CUPOM_FINAL", new Integer(cupomFinal));
                vendaBruta = resultado.getBigDecimal("VENDA_BRUTA");
                resultadoList.put("VENDA_BRUTA", vendaBruta);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            // The mapper turns the SQLException into this method's declared exceptions. The return
            // below is reached only if the mapper returns without throwing, and then it holds
            // whatever was read so far.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            // The result set is closed before its statement, and both are closed before the
            // auto-begin handling, which may end the connection's work.
            closeResultSet(resultado);
            closeStatement(statement);
            // sucesso stays false here because this is a read-only query.
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Each row becomes its own map with the keys VAL_PERCENTUAL, VAL_LIQUIDO and CODIGO_TRIB. The
     * list is empty when no rows match.
     */
    public List buscaValPercentualValLiquidoP2KTribFech(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_VAL_PERCENTUAL_VAL_LIQUIDO_P2K_TRIB_FECH");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            // The bind order is loja, data, comp, matching the template rather than the parameter
            // list.
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            BigDecimal valPercentual = new BigDecimal("0");
            BigDecimal valLiquido = new BigDecimal("0");
            String codigoTrib = "";
            Map resultadoMap = null;
            while (resultado.next())
            {
                // A new map is made for every row so that entries already added to the list are
                // not overwritten.
                resultadoMap = new HashMap();

                valPercentual = resultado.getBigDecimal("VAL_PERCENTUAL");
                resultadoMap.put("VAL_PERCENTUAL", valPercentual);
                valLiquido = resultado.getBigDecimal("VAL_LIQUIDO");
                resultadoMap.put("VAL_LIQUIDO", valLiquido);
                codigoTrib = resultado.getString("CODIGO_TRIB");
                resultadoMap.put("CODIGO_TRIB", codigoTrib);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns one map per header row. Numeric columns are boxed as Long or Integer, and SQL NULL
     * becomes 0 for them. Money columns keep null as null.
     */
    public List buscaP2KCabTransacao(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_P2K_CAB_TRANSACAO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            // The bind order is loja, data, comp, as in the other per-day queries.
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            BigDecimal valorTotalVenda = new BigDecimal("0");
            BigDecimal valorDescontoSubtotal = new BigDecimal("0");
            int tipoDescontoSubtotal = 0;
            int tipoVenda = 0;
            String nomeCliente = "";
            long numeroCpfCnpj = 0;

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                valorTotalVenda = resultado.getBigDecimal("VALOR_TOTAL_VENDA");
                resultadoMap.put("VALOR_TOTAL_VENDA", valorTotalVenda);
                valorDescontoSubtotal = resultado.getBigDecimal("VALOR_DESCONTO_SUB_TOTAL");
                resultadoMap.put("VALOR_DESCONTO_SUB_TOTAL", valorDescontoSubtotal);
                tipoDescontoSubtotal = resultado.getInt("TIPO_DESCONTO_SUB_TOTAL");
                resultadoMap.put("TIPO_DESCONTO_SUB_TOTAL", new Integer(tipoDescontoSubtotal));
                tipoVenda = resultado.getInt("TIPO_VENDA");
                resultadoMap.put("TIPO_VENDA", new Integer(tipoVenda));
                nomeCliente = resultado.getString("NOME_CLIENTE");
                resultadoMap.put("NOME_CLIENTE", nomeCliente);
                // A NULL CPF/CNPJ reads back as 0L, which cannot be told apart from a stored zero.
                numeroCpfCnpj = resultado.getLong("NUMERO_CPF_CNPJ");
                resultadoMap.put("NUMERO_CPF_CNPJ", new Long(numeroCpfCnpj));

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns one map per item row. The template key used here is BUSCA_P2K_ITEM_CAB_TRANSACAO, so
     * renaming it in the template store requires changing it here too.
     */
    public List buscaP2KItemTransacao(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_P2K_ITEM_CAB_TRANSACAO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            // The bind order is loja, data, comp.
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            int numSeqProduto = 0;
            String codigoVendedor = "";
            BigDecimal qtdVendida = new BigDecimal("0");
            BigDecimal valorUnitarioProduto = new BigDecimal("0");
            BigDecimal valorDesconto = new BigDecimal("0");
            String tipoImposto = "";
            String codTributacao = "";
            long codAutomacao = 0;
            int tipoVenda = 0;
            String codigoProduto = "";

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                numSeqProduto = resultado.getInt("NUM_SEQ_PRODUTO");
                resultadoMap.put("NUM_SEQ_PRODUTO", new Integer(numSeqProduto));
                codigoVendedor = resultado.getString("CODIGO_VENDEDOR");
                resultadoMap.put("CODIGO_VENDEDOR", codigoVendedor);
                qtdVendida = resultado.getBigDecimal("QTD_VENDIDA");
                resultadoMap.put("QTD_VENDIDA", qtdVendida);
                valorUnitarioProduto = resultado.getBigDecimal("VALOR_UNITARIO_PRODUTO");
                resultadoMap.put("VALOR_UNITARIO_PRODUTO", valorUnitarioProduto);
                valorDesconto = resultado.getBigDecimal("VALOR_DESCONTO");
                resultadoMap.put("VALOR_DESCONTO", valorDesconto);
                tipoImposto = resultado.getString("TIPO_IMPOSTO");
                resultadoMap.put("TIPO_IMPOSTO", tipoImposto);
                codTributacao = resultado.getString("COD_TRIBUTACAO");
                resultadoMap.put("COD_TRIBUTACAO", codTributacao);
                codAutomacao = resultado.getLong("COD_AUTOMACAO");
                resultadoMap.put("COD_AUTOMACAO", new Long(codAutomacao));
                tipoVenda = resultado.getInt("TIPO_VENDA");
                resultadoMap.put("TIPO_VENDA", new Integer(tipoVenda));
                codigoProduto = resultado.getString("CODIGO_PRODUTO");
                resultadoMap.put("CODIGO_PRODUTO", codigoProduto);
                // STATUS_ITEM is read as a string, so null is stored as null.
                String statusItem = resultado.getString("STATUS_ITEM");
                resultadoMap.put("STATUS_ITEM", statusItem);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns the first row's INSCR_ESTADUAL, or "" when there is no row. A NULL column yields
     * null, not "".
     */
    public String buscaInscricaoEstadualPessoaJuridica(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String inscricaoEstadual = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_INSCRICAO_ESTADUAL_PESSOA_JURIDICA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();

            // Only the first row is used even if the store has several.
            if (resultado.next())
            {
                inscricaoEstadual = resultado.getString("INSCR_ESTADUAL");
            }

            return inscricaoEstadual;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return inscricaoEstadual;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns the first row's NOME_PESSOA, or "" when the store has no row. A NULL column yields
     * null.
     */
    public String buscaNomeContribuintePessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String nomeContribuinte = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_NOME_CONTRIBUINTE_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();

            if (resultado.next())
            {
                nomeContribuinte = resultado.getString("NOME_PESSOA");
            }

            return nomeContribuinte;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return nomeContribuinte;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * The map has NOME_LOGRADOURO and NUMERO, or is empty when no row matches. A NULL number is
     * stored as 0.
     */
    public Map buscaEnderecoPessoa(String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        Map endereco = new HashMap();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_ENDERECO_PESSOA");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, loja);

            resultado = statement.executeQuery();
            String nomeLogradouro = "";
            int numero = 0;

            if (resultado.next())
            {
                nomeLogradouro = resultado.getString("NOME_LOGRADOURO");
                endereco.put("NOME_LOGRADOURO", nomeLogradouro);
                numero = resultado.getInt("NUMERO");
                endereco.put("NUMERO", new Integer(numero));
            }

            return endereco;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return endereco;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Returns the first DESCRICAO_COMPACTA for the product code, or "" when there is no match.
     */
    public String buscaDescrCompactaProduto(String codigoProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String descrCompacta = "";
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_DESCR_COMPACTA_PRODUTO");
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, codigoProduto);

            resultado = statement.executeQuery();

            if (resultado.next())
            {
                descrCompacta = resultado.getString("DESCRICAO_COMPACTA");
            }

            return descrCompacta;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return descrCompacta;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * This reads the payment form and change values per register row through the
     * BUSCA_CUPOM_TROCO_COD_FORMA_VALOR_PAGO template. A register paid in several forms can appear
     * in several maps.
     */
    public List buscaCodFormaValorPagoForma(String loja, String comp, String data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        List resultadoList = new ArrayList();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try
        {
            comandoConsulta = GerenciadorTemplateStatement.
                getTemplate("BUSCA_CUPOM_TROCO_COD_FORMA_VALOR_PAGO");

        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new ExcecaoErroCAD(e);
        }

        try
        {
            autoBegin = (getStatementAutoBegin()).getAutoBegin();
            statement = (getStatementAutoBegin()).getPreparedStatement(comandoConsulta);
            statement.clearParameters();
            // The bind order is loja, data, comp, matching the template placeholders.
            statement.setString(1, loja);
            statement.setString(2, data);
            statement.setString(3, comp);

            resultado = statement.executeQuery();
            long numeroCupom = 0;
            BigDecimal valorTrocoVenda = new BigDecimal("0");
            String codFormaRecImpr = "";
            int codigoFormaRecb = 0;
            BigDecimal valorPagoForma = new BigDecimal("0");

            Map resultadoMap = null;
            while (resultado.next())
            {
                resultadoMap = new HashMap();

                numeroCupom = resultado.getLong("NUMERO_CUPOM");
                resultadoMap.put("NUMERO_CUPOM", new Long(numeroCupom));
                valorTrocoVenda = resultado.getBigDecimal("VALOR_TROCO_VENDA");
                resultadoMap.put("VALOR_TROCO_VENDA", valorTrocoVenda);
                codFormaRecImpr = resultado.getString("COD_FORMA_REC_IMPR");
                resultadoMap.put("COD_FORMA_REC_IMPR", codFormaRecImpr);
                codigoFormaRecb = resultado.getInt("CODIGO_FORMA_RECB");
                resultadoMap.put("CODIGO_FORMA_RECB", new Integer(codigoFormaRecb));
                valorPagoForma = resultado.getBigDecimal("VALOR_PAGO_FORMA");
                resultadoMap.put("VALOR_PAGO_FORMA", valorPagoForma);

                resultadoList.add(resultadoMap);
            }

            return resultadoList;
        }
        catch (SQLException e)
        {
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

            return resultadoList;
        }
        finally
        {
            closeResultSet(resultado);
            closeStatement(statement);
            procAutoBeginBusca(autoBegin, sucesso);
        }
    }

    /**
     * Names the template the generic repository uses for the version check of transaction rows.
     */
    protected String getCodigoTemplateChecaVersao()
    {
        return "BUSCA_VERSAO_REG_TRANS";
    }

    /**
     * Binds the transaction key into ps starting at parameter 1. Any other key type is rejected
     * before casting, so a wrong key fails as ExcecaoErroCAD instead of ClassCastException.
     */
    protected void preencheValoresChave(Chave chave, PreparedStatement ps) throws ExcecaoErroCAD
    {
        if (!(chave instanceof ChaveTransacao))
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("chave is not instanceof ChaveTransacao in RepositorioTransacaoRelacional, Preenche Valores Chave"));
        }

        ChaveTransacao ct = (ChaveTransacao) chave;

        try
        {
            // The start index 1 means the key columns must be the first placeholders in any
            // template that uses this method.
            PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, ct, 1);
        }
        catch (SQLException e)
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
    }

    /**
     * Only "S", "N" and "R" are accepted, and the update is delegated with the ALTER_PROC_EP
     * template. A null status throws NullPointerException on equals before any database work.
     */
    public void atualizaStatusEP(ChaveTransacao chave, String statusProcEP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        if (!statusProcEP.equals("S") &&
                !statusProcEP.equals("N") &&
                !statusProcEP.equals("R"))
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Invalid status value"));
        }

        wrappedAtualizaTransacaoP2K(chave,
            "ALTER_PROC_EP",
            statusProcEP);
    }

    /**
     * Returns the first column of the first row of CONSULTA_STATUS_PROC_EP for the key. A null key
     * is rejected with ExcecaoErroCAD, and no matching row raises ExcecaoObjetoInexistente.
     */
    public String getStatusProcessadaSP(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        if (chave != null)
        {
            PreparedStatement ps = null;
            ResultSet rs = null;

            boolean autoBegin = false;
            boolean achou = false;
            String procSp = "";

            try
            {
                // This method takes the connection directly and prepares its own statement, so it
                // is released with closeConnectionAutoBegin instead of procAutoBeginBusca.
                RepositorioRelacionalGenerico.StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
                Connection con = stmtAutBegin.getConnection();
                autoBegin = stmtAutBegin.getAutoBegin();

                ps = con.prepareStatement(getTemplate("CONSULTA_STATUS_PROC_EP"));

                System.out.println("ESTAPROC = " + chave);

                // The key fills the placeholders from index 1, so the template must start with the
                // key columns.
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(ps, chave, 1);
                rs = ps.executeQuery();

                // The assignment records whether a row existed. A row whose value is NULL still
                // counts as found and returns null.
                if (achou = rs.next())
                {
                    procSp = rs.getString(1);
                }

            }
            catch (ExcecaoErroCAD e)
            {
                // A template lookup failure wraps the SQLException two levels deep. When that
                // shape is present, the error is remapped with the template text kept in
                // getDetalhe; any other ExcecaoErroCAD is rethrown unchanged.
                if ((e.getExcecaoOriginal() != null) &&
                        (e.getExcecaoOriginal().getExcecaoOriginal() != null) &&
                        (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException))
                {
                    String template = e.getExcecaoOriginal().getDetalhe();
                    SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                    getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
                }
                else
                {
                    throw e;
                }
            }
            catch (Exception e)
            {
                // Every other exception, including SQLException from prepare or execute, is
                // wrapped as ExcecaoErroCAD with an empty message.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            }
            finally
            {
                // Cleanup runs before the not-found check, so the connection is released even when
                // ExcecaoObjetoInexistente is thrown below.
                closeResultSet(rs);
                closeStatement(ps);
                closeConnectionAutoBegin(autoBegin);
            }

            // This is checked after finally so that "no row" is reported only after all resources
            // are closed.
            if (!achou)
            {
                throw new ExcecaoObjetoInexistente();
            }

            return procSp;
        }
        else
        {
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for ChaveTransacao in estaProcessadaSP() method"));
        }
    }

    /**
     * Traz o componente que tem o operador ativo no sistema caso o mesmo esteja
     * aberto. cod_Loja. cod_Operador.
     *
     * @return Retorna o código do componente.
     * @param loja
     * @param codOperador
     * @throws ExcecaoObjetoInexistente se nenhum operador estiver aberto
     * @throws ExcecaoErroCAD
     */
    public String buscaComponenteOperadorAtivo(String loja, String codOperador) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // Null until a row is found. The finally block and the final check both rely on it to tell
        // whether an active operator was found.
        String componente = null;
        PreparedStatement psBuscaCompOperAtivo = null;
        ResultSet resBuscaCompOperAtivo = null;

        // The statement and the connection state come from the same helper. autoBegin is read
        // before the try so the finally block can always end what this call began.
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

        boolean autoBegin = stmtAutoBegin.getAutoBegin();

        try {
            psBuscaCompOperAtivo =stmtAutoBegin.getPreparedStatement(getTemplate("CONSULTA_OPERADOR_ATIVO"));

            psBuscaCompOperAtivo.setString(1, loja);
            psBuscaCompOperAtivo.setString(2, codOperador);
            // The third parameter is the "active" flag, written as true in the bank's boolean form
            // from ConversorTiposBanco, so only open operators match.
            psBuscaCompOperAtivo.setString(3, ConversorTiposBanco.booleanToString(true));
            resBuscaCompOperAtivo = psBuscaCompOperAtivo.executeQuery();
            // Only the first row is used. If several open entries exist for the same store and
            // operator, which one is returned depends on the template's ordering.
            if (resBuscaCompOperAtivo.next()) {
                componente = resBuscaCompOperAtivo.getString("Cod_Componente");
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(resBuscaCompOperAtivo);
            closeStatement(psBuscaCompOperAtivo);
            // Runs on every path, including errors, and is told whether a component was found.
            procAutoBeginBusca(autoBegin, componente != null);
        }
        // The not-found exception is thrown only after the finally block has closed the result set
        // and statement, so nothing stays open when it propagates.
        if (componente == null) {
            throw new ExcecaoObjetoInexistente();
        }
        return componente;
    }

    /**
     * The transaction row is altered first, then the type-specific row. The exception/detail rows
     * are deleted and then inserted again, which replaces them instead of updating them. The
     * delete must stay ahead of the insert.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransColetaOperador() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransColetaOperador.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransTrocaImpressora() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransTrocaImpressora.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    /**
     * Deletion runs in the reverse of inclusion. Detail rows go first, then the type-specific row,
     * and the base transaction row goes last. Keep this order when adding handlers.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransColetaOperador() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransColetaOperador.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransTrocaImpressora() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransTrocaImpressora.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Inclusion writes the base transaction row first, so the detail and type-specific handlers
     * run after it exists. This matches the reverse order of the delete chain.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransColetaOperador() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransColetaOperador.getMyInstance()
        };
    }

    private HandlerObject2Db[] getHandlersInclusaoTransTrocaImpressora() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransTrocaImpressora.getMyInstance()
        };
    }

    /**
     * The "ExtratoCrediario" chains are built from the ExtratoCartaoProprio handlers. Any extract
     * handler change reaches these chains through those classes.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransExtratoCrediario() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransExtratoCartaoProprio.getMyInstance()
        };
    }

    private HandlerDeleteFromDb[] getHandlersDeleteTransExtratoCrediario() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransExtratoCartaoProprio.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Same order as the other alteration chains: alter the base row, alter the specific row, then
     * replace the detail rows by deleting and reinserting them.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransExtratoCrediario() {

        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransExtratoCartaoProprio.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    private HandlerChangeDBState[] getHandlersAlteracaoTransIncAltDevMercadoria() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransIncAltDevolucao.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
        };
    }

    /**
     * Same order as the other delete chains, with the base transaction removed last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransIncAltDevolucao() {

        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransIncAltDevolucao.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }

    /**
     * Same order as the other inclusion chains, with the base transaction inserted first.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransIncAltDevMercadoria() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransIncAltDevolucaoMercadoria.getMyInstance()
        };

    }

    //implementação da interface IntRepositorioTransacoes

    public List buscaTransacoesPorLojaDataTipoNaoCanc(String loja, Data data, int tipo) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // The keys are gathered in full before any transaction is built. The key result set is
        // read to the end before the per-key queries run on the same connection.
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        Connection con;

        // Starts as true so the finally block still calls closeConnectionAutoBegin if
        // getStatementAutoBegin itself fails.
        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TRANSACOES_LOJA_DATA_TIPO");
            psBuscaChavesTipoTrans = con.prepareStatement(template);
            psBuscaChavesTipoTrans.setString(1, loja);
            // transformar a data para o formato sqldata do java.sql
            psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            psBuscaChavesTipoTrans.setInt(3, tipo);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // No matching keys is reported as ExcecaoObjetoInexistente, never as an empty list.
            // This exception is not handled by the catch blocks below.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                // The type is looked up per key, so one call can return transactions built by
                // different assemblers.
                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            // Closes in reverse order of opening. The connection is handled last, according to
            // whether this call began it.
            closeConnectionAutoBegin(autoBegin);
        }
        return transacoes;
    }

    /**
     * Retorna o total de entradas com erro para os componentes da loja
     * naquele lote.
     */
    public int buscaTotalEntradasErroComponentes(String loja, int numeroLote) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        Connection con;
        int retorno = 0;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TOTAL_ENTRADAS_ERRO_COMPONENTES");

            // Forward-only and read-only is enough, because the single row is read once.
            ps = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            ps.setString(1, loja);
            ps.setInt(2, numeroLote);
            rs = ps.executeQuery();

            // If no row comes back, the method returns 0. It does not throw
            // ExcecaoObjetoInexistente, even though the signature declares it.
            if (rs.next()) {
                // The total is read by column position, so the template must put the count in its
                // first column.
                retorno = rs.getInt(1);
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
            con = null;
        }
        return retorno;

    }

    /**
     * Retorna as transações da loja no lote informado para fazer o
     * relatório do jornal.
     */
    public List buscaTransacoesJornalLoteComponentes(String loja, int numeroLote) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        // Same two-phase flow as buscaTransacoesPorLojaDataTipoNaoCanc: collect the keys, then
        // build each transaction on the same connection.
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        Connection con;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_TRANSACOES_JORNAL_LOTE_COMPONENTES");
            psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            psBuscaChavesTipoTrans.setString(1, loja);
            psBuscaChavesTipoTrans.setInt(2, numeroLote);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // An empty lot throws ExcecaoObjetoInexistente. A lot whose transactions are all of
            // unmapped types returns an empty list instead.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Same unwrapping of a nested SQLException as in the other searches.
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            closeConnectionAutoBegin(autoBegin);
        }
        return transacoes;
    }

    /**
     * Retorna as transações de um tipo de acordo com os parâmetros. Lojas e
     * componente podem ser nulos ou vazios, caso em que não restringem a busca.
     */
    public List buscaTransacoesLojasCompDatasTipo(String lojas, String componente, Data dataIni, Data dataFim, int tipo) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        Vector listaChaves = new Vector();
        Vector transacoes = new Vector();
        ChaveTransacao chTrans;
        PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        Transacao trans;
        int tipoTrans;
        String template = "";
        // Initialized to null so the finally block can clear it on every path.
        Connection con = null;

        boolean autoBegin = true;
        try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            con = stmtAutoBegin.getConnection();

            autoBegin = stmtAutoBegin.getAutoBegin();

            // A string that is null or only spaces counts as "not given". Four templates cover the
            // combinations of store list and component. The parameter positions differ among them.
            if ((lojas != null) && (!lojas.trim().equals(""))) {
                if ((componente != null) && (!(componente.trim().equals("")))) {
                    template = getTemplate("BUSCA_TRANSACOES_LOJAS_COMP_DATAS_TIPO");
                    String templateAux = "";
                    try {
                        // The store list is not bound as a parameter. It is placed in the
                        // "numeros_lojas" slot of the template as one quoted literal, with each
                        // single quote doubled. For example, 12'3 becomes '12''3'.
                        templateAux = GerenciadorTemplateStatement.preencheString(template, "numeros_lojas", "'" + lojas.replaceAll("'", "''") + "'");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In this template the store list is already inside the text, so the component
                    // is parameter 1. The dates and the type follow at 2 to 4.
                    psBuscaChavesTipoTrans = con.prepareStatement(templateAux, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    psBuscaChavesTipoTrans.setString(1, componente);
                    psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                    psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                    psBuscaChavesTipoTrans.setInt(4, tipo);
                } else {
                    template = getTemplate("BUSCA_TRANSACOES_LOJAS_DATAS_TIPO");
                    psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    // Here the store list is bound as an ordinary parameter 1 instead of being
                    // placed into the text.
                    psBuscaChavesTipoTrans.setString(1, lojas);
                    psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                    psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                    psBuscaChavesTipoTrans.setInt(4, tipo);
                }
            } else if ((componente != null) && (!(componente.trim().equals("")))) {
                template = getTemplate("BUSCA_TRANSACOES_COMP_DATAS_TIPO");
                psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                psBuscaChavesTipoTrans.setString(1, componente);
                psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                psBuscaChavesTipoTrans.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                psBuscaChavesTipoTrans.setInt(4, tipo);
            } else {
                // With no store and no component, the dates are parameters 1 and 2 and the type is
                // parameter 3. Every index is one lower than in the other branches.
                template = getTemplate("BUSCA_TRANSACOES_DATAS_TIPO");
                psBuscaChavesTipoTrans = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                // Both ends of the range are truncated to midnight. Whether dataFim includes its
                // own day depends on the comparison written in the template.
                psBuscaChavesTipoTrans.setDate(1, ConversorTiposBanco.toSqlDateHoraZero(dataIni));
                psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
                psBuscaChavesTipoTrans.setInt(3, tipo);
            }
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            while (rsChavesTipoTrans.next()) {
                chTrans = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(rsChavesTipoTrans.getDate("Data_Transacao")),
                        rsChavesTipoTrans.getString("COD_COMPONENTE"),
                        rsChavesTipoTrans.getInt("NSU"),
                        rsChavesTipoTrans.getString("Numero_Loja")
                );
                listaChaves.add(chTrans);
            }
            // As in the other searches, an empty range throws ExcecaoObjetoInexistente, while keys
            // whose types are all unmapped return an empty list.
            if (listaChaves.isEmpty()) {
                throw new ExcecaoObjetoInexistente();
            }
            Iterator itChTransacoes = listaChaves.iterator();

            while (itChTransacoes.hasNext()) {
                chTrans = (ChaveTransacao) itChTransacoes.next();

                tipoTrans = getTipoTransacao(chTrans, con);

                try {
                    IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                    trans = montTrans.buscaPorChave(chTrans, con);
                    transacoes.add(trans);
                } catch (ExcecaoTransacaoNaoMapeada e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // Same unwrapping of a nested SQLException as in the other searches. The template
            // reported is the one from the inner exception, not the one chosen above.
            if ((e.getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal() != null)
                    && (e.getExcecaoOriginal().getExcecaoOriginal()instanceof SQLException)
                    ) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            closeConnectionAutoBegin(autoBegin);
            con = null;
        }
        return transacoes;
    }

    /**
     * Returns one line per result row with the card value, the quantity as text and their product.
     * It throws ExcecaoObjetoInexistente when no row comes back, and ExcecaoErroCAD when the date
     * or the store is null.
     */
    public ResultQueryLight buscaCreditoDigital(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        ResultQueryLight retorno = new ResultQueryLight();

        // Both arguments are required; either one null leads to the ExcecaoErroCAD in the else
        // branch, without touching the database.
        if(dataUltimaAltr!=null && loja!=null){

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;
            try
            {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CREDITO_DIGITAL");
                ps = con.prepareStatement(comando);
                // The two copies bound the whole day of dataUltimaAltr, from 00:00:00 to 23:59:59,
                // so the caller's object keeps its own time.
                Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
                Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
                dataUltimaAltrInicio.setHora(new Hora(0, 0, 0));
                dataUltimaAltrFinal.setHora(new Hora(23, 59, 59));
                //Debug
                CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
                CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
                CSIDebug.println("Comando::" + comando);

                // Parameter order follows the TEMP_BUSCA_CREDITO_DIGITAL template: start of day,
                // end of day, store.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
                ps.setString(3, loja);

                rs = ps.executeQuery();
                //Debug
                CSIDebug.println("Resposta banco::" + rs);

                String valorCartao = null;
                CSIBigDecimal valCartao = null;
                CSIBigDecimal valorTotal = null;
                int quantidade = 0;
                QueryLineLigth linhaRetorno = null;

                while(rs.next()){
                    CSIDebug.println("To no resutl set");
                    // Column 1 is read as the quantity and column 2 as the unit value text. A SQL
                    // NULL quantity comes back from getInt as 0.
                    quantidade = rs.getInt(1);
                    valorCartao = rs.getString(2);                    
                    // Reset on every row so a null value here never carries over the value or
                    // total of the previous row.
                    valCartao = null;
                    if(valorCartao!=null){
                        valCartao = new CSIBigDecimal(valorCartao);
                    }
                    valorTotal = null;
                    if(valorCartao!=null){
                        // Total is the value times the quantity, e.g. "12.50" with quantity 3
                        // gives 37.50. It stays null when the value column is null.
                        valorTotal = valCartao.multiply((new CSIBigDecimal(quantidade+"")));
                    }
                    linhaRetorno = new QueryLineLigth();
                    linhaRetorno.adicionaColuna(valCartao);
                    linhaRetorno.adicionaColuna(quantidade+"");
                    linhaRetorno.adicionaColuna(valorTotal);
                    retorno.adicionaLinha(linhaRetorno);
                    // Any row read, even one with a null value, is enough to treat the search as
                    // successful.
                    consOK = true;
                }

            }
            catch(ExcecaoObjetoInexistente ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(ex);
            }
            catch(SQLException ex)
            {
                ex.printStackTrace();
                // The mapped SQL error is expected to be raised from here; the null return is
                // reached only if it is not.
                getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
                return null;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
            }
            finally
            {
                closeResultSet(rs);
                closeStatement(ps);
                // Runs on every path and receives consOK so the auto begin handling can tell a
                // search that found rows from one that did not.
                procAutoBeginBusca(autoBegin, consOK);
            }

                // Reached only after a normal end of the try block; an empty result becomes
                // ExcecaoObjetoInexistente rather than an empty list.
                if(consOK){
                    CSIDebug.println("Consulta OK");
                    return retorno;
                }

                else{
                    CSIDebug.println("Erro");
                    throw new ExcecaoObjetoInexistente();
                }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
    }

    /**
     * Same flow and same three output columns as buscaCreditoDigital, driven by the
     * TEMP_BUSCA_CARTAO_PRE_PAGO template.
     */
    public ResultQueryLight buscaCartaoPrePago(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        ResultQueryLight retorno = new ResultQueryLight();

        if(dataUltimaAltr!=null && loja!=null){

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CARTAO_PRE_PAGO");
                ps = con.prepareStatement(comando);
                Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
                Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
                dataUltimaAltrInicio.setHora(new Hora(0, 0, 0));
                dataUltimaAltrFinal.setHora(new Hora(23, 59, 59));
                //Debug
                CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
                CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
                CSIDebug.println("Comando::" + comando);

                // Parameter order follows the template: start of day, end of day, store.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
                ps.setString(3, loja);
                rs = ps.executeQuery();
                //Debug
                CSIDebug.println("Resposta banco::" + rs);

                String valorCartao = null;
                CSIBigDecimal valCartao = null;
                CSIBigDecimal valorTotal = null;
                int quantidade = 0;
                QueryLineLigth linhaRetorno = null;

                while(rs.next()){
                    quantidade = rs.getInt(1);
                    valorCartao = rs.getString(2);
                    // Reset on every row so a null value never inherits the previous row's
                    // numbers.
                    valCartao = null;
                    if(valorCartao!=null){
                        valCartao = new CSIBigDecimal(valorCartao);
                    }
                    valorTotal = null;
                    if(valorCartao!=null){
                        valorTotal = valCartao.multiply((new CSIBigDecimal(quantidade+"")));
                    }
                    linhaRetorno = new QueryLineLigth();
                    linhaRetorno.adicionaColuna(valCartao);
                    linhaRetorno.adicionaColuna(quantidade+"");
                    linhaRetorno.adicionaColuna(valorTotal);

                    retorno.adicionaLinha(linhaRetorno);
                    consOK = true;
                }

            }
            catch(ExcecaoObjetoInexistente ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(ex);
            }
            catch(SQLException ex)
            {
                ex.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
                return null;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", ex));
            }
            finally
            {
                closeResultSet(rs);
                closeStatement(ps);
                procAutoBeginBusca(autoBegin, consOK);
            }

                if(consOK){
                    CSIDebug.println("Consulta OK");
                    return retorno;
                }
                else{
                    CSIDebug.println("Erro");
                    throw new ExcecaoObjetoInexistente();
                }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
    }

    class ComparatorValorAliquota implements Comparator
    {
        public int compare(Object aliq1, Object aliq2)
        {
            String aliq1Str = (String)aliq1;

            String valor1 = aliq1Str.substring(0, aliq1Str.indexOf("-")).trim();

            CSIBigDecimal v1 = new CSIBigDecimal(valor1);
            CSIBigDecimal v2 = new CSIBigDecimal(valor1);

            if (v1.lesser(v2))
                return -1;
            if (v1.equals(v2))
                return 0;
            return 1;
        }

        public boolean equals(CSIBigDecimal aliq2)
        {
            return equals(aliq2);
        }
    }

    /**
     * Builds the cancellation report for one store and date, grouped by authorizing user. Each
     * detail line has seven columns. After each authorizer a subtotal line follows: "T", the
     * count, four blanks and the summed value.
     */
    public ResultQueryLight buscaDadosCancelamentos(String codLoja, Data data) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosCancelamentos(" + codLoja + "," + data + ")::INICIO");

        // A blank store code is rejected as well as a null one.
        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        PreparedStatement pstmtCancelamentos = null;
        ResultSet rsCancelamentos = null;
        
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        ResultQueryLight retorno = new ResultQueryLight();        
        
        String comando = "";
        try
        {
            pstmtCancelamentos = stmtAutoBegin.getPreparedStatement(
                    comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTO_VENDAS"));
            pstmtCancelamentos.setString(1, codLoja);
            pstmtCancelamentos.setDate(2, ConversorTiposBanco.toSqlDate(data));

            rsCancelamentos = pstmtCancelamentos.executeQuery();

            // Starts as "" so that the first non-null authorizer counts as a change and opens the
            // first group.
            String codUserAutAnt = "";
            String codUserAut = null;
            CSIBigDecimal valorTotalPorFiscal = null;
            int totalCancPorFiscal = 0;
            QueryLineLigth ql = null;
            boolean mudouFiscal = false;
            CSIBigDecimal valorTotalCupom;
            
            //Lê o resultado e insere na query de acordo com a estrutura do montar relatorio
            while (rsCancelamentos.next())
            {
                // Set before the null check below, so rows skipped for a null authorizer still
                // count as a result found.
                consOK = true;
                boolean primCodAut = false;
                
                ql = new QueryLineLigth();
                
                codUserAut = rsCancelamentos.getString("cod_user_aut");
                // Rows without an authorizer are left out of both the detail lines and the totals.
                if (codUserAut == null)
                    continue;
                
                codUserAut = codUserAut.trim();
                mudouFiscal = !codUserAutAnt.equals(codUserAut);
                // valor_total_cupom is taken as text and turned into a number; the group totals
                // depend on it.
                valorTotalCupom = new CSIBigDecimal(rsCancelamentos.getString("valor_total_cupom"));
                
                //Se não mudou de fiscal só incrementa o valor total, do contrário
                //insere o subtotal e o total de cupons do fiscal anterior
                if (!mudouFiscal)
                {
                    ql.adicionaColuna("");
                    // The same authorizer as the previous row adds to the running subtotal. The
                    // query order is what keeps each authorizer's rows together.
                    valorTotalPorFiscal = valorTotalPorFiscal.add(valorTotalCupom);
                    totalCancPorFiscal += 1;
                } else //Mudou fiscal
                {                    
                    primCodAut = true;
                    codUserAutAnt = codUserAut;
                    ql.adicionaColuna(codUserAut);
                    
                    //Insere totais por fiscal
                    if (valorTotalPorFiscal != null)
                    {
                        ql = new QueryLineLigth();
                        ql.adicionaColuna("T");
                        ql.adicionaColuna(totalCancPorFiscal + "");                        
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                        ql.adicionaColuna("");
                                                
                        ql.adicionaColuna(valorTotalPorFiscal);
                        retorno.adicionaLinha(ql);
                    }
                    
                    // The new group starts with this row's value and a count of 1.
                    valorTotalPorFiscal = valorTotalCupom;
                    totalCancPorFiscal = 1;
                }
                                                
                //Busca o codigo e nome do operador
                String codOper = rsCancelamentos.getString("cod_oper");
                // A null operator code becomes "" so the column is always present.
                codOper = codOper==null?"":codOper.trim();
                ql = new QueryLineLigth(); 
                // Code and name of the authorizer appear only on the first detail line of each
                // group; later lines leave those two columns blank.
                if (primCodAut)
                {                    
                    ql.adicionaColuna(codUserAut);                    
                    String nomeAutorizador = rsCancelamentos.getString("nomeAut");
                    ql.adicionaColuna(nomeAutorizador==null?"":nomeAutorizador);
                } else
                {
                    ql.adicionaColuna("");
                    ql.adicionaColuna("");
                }
                
                ql.adicionaColuna(codOper);
                
                String nomeOper = rsCancelamentos.getString("nomeOper");
                nomeOper = nomeOper==null?"":nomeOper;
                ql.adicionaColuna(nomeOper);
                                                            
                ql.adicionaColuna(rsCancelamentos.getString("cod_componente"));
                ql.adicionaColuna(rsCancelamentos.getString("numero_cupom"));
                ql.adicionaColuna(valorTotalCupom);
                 
                retorno.adicionaLinha(ql);
            }
            
            //Insere os totais do último fiscal
            ql = new QueryLineLigth();
            ql.adicionaColuna("T");
            ql.adicionaColuna(totalCancPorFiscal + "");                        
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna("");
            ql.adicionaColuna(valorTotalPorFiscal);
            retorno.adicionaLinha(ql);
        } 
        catch (SQLException e)
        {
            e.printStackTrace();

            // Cleared so the auto begin handling in finally sees a failed search.
            consOK = false;
            
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } 
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;            
            
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } 
        finally
        {
            closeResultSet(rsCancelamentos);
            closeStatement(pstmtCancelamentos);
            procAutoBeginBusca(autoBegin, consOK);
        }
        
        // An empty result set ends in ExcecaoObjetoInexistente.
        if (consOK)
            return retorno;
        
        throw new ExcecaoObjetoInexistente();
        
    }

    /**
     * Runs all five queries whatever the flags are; the flags only choose which results go into
     * the report. An empty report is reported as ExcecaoObjetoInexistente.
     */
    public ResultQueryLight buscaDadosLogsCaixaACaixa(String codLoja, Data data, String codComp, String numCupom,
            boolean consideraVenda, boolean consideraPag, boolean consideraCancel) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosLogsCaixaACaixa(" + codLoja + "," + data + "," + codComp + ","
                + numCupom + "," + consideraVenda + "," + consideraPag + "," + consideraCancel + ")");

        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        //Filtros vazios são tratados como ausentes
        codComp = (codComp != null && codComp.equals(""))?null:codComp;
        numCupom = (numCupom != null && numCupom.equals(""))?null:numCupom;

        PreparedStatement pstmtTransVenda = null;
        PreparedStatement pstmtTransPagtos = null;
        PreparedStatement pstmtItensPagtoTVendas = null;
        PreparedStatement pstmtItensPagtoTPagtos = null;
        PreparedStatement pstmtCancelamentos = null;
        ResultSet rsDadosVenda = null;
        ResultSet rsDadosPagtos = null;
        ResultSet rsItensPagtoTVenda = null;
        ResultSet rsItensPagtoTPagtos = null;
        ResultSet rsCancelamentos = null;
        String comando = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ResultQueryLight retorno = null;
        try
        {
            con = stmtAutoBegin.getConnection();
            // Each statement receives the same store, date and optional filters, so the five
            // result sets cover the same coupons.
            pstmtTransVenda = getPstmtLogsCaixaCaixaTransVenda(con, codLoja, data, codComp, numCupom);
            pstmtTransPagtos = getPstmtLogsCaixaCaixaTransPagto(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTVendas = getPstmtItensPagamentoTVenda(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTPagtos = getPstmtItensPagamentoTPagto(con, codLoja, data, codComp, numCupom);
            pstmtCancelamentos = getPstmtCancelamentos(con, codLoja, data, codComp, numCupom);

            rsDadosVenda = pstmtTransVenda.executeQuery();
            rsDadosPagtos = pstmtTransPagtos.executeQuery();
            rsItensPagtoTVenda = pstmtItensPagtoTVendas.executeQuery();
            rsItensPagtoTPagtos = pstmtItensPagtoTPagtos.executeQuery();
            rsCancelamentos = pstmtCancelamentos.executeQuery();

            // A section left out by its flag is passed as null to the report builder.
            Vector vetorTransVenda = consideraVenda?montaLinhasQueryTransVenda(rsDadosVenda, rsItensPagtoTVenda):null;
            Vector vetorTransPagamentos = consideraPag?montaLinhasQueryTransPagtos(rsDadosPagtos, rsItensPagtoTPagtos):null;
            Vector vetorTransCancelamento = consideraCancel?montaLinhasQueryTransCancelamento(rsCancelamentos):null;

            retorno = montaResultQueryRelatorioLogsCaixaCaixa(vetorTransVenda, vetorTransPagamentos, vetorTransCancelamento);

            // Success depends on the lines of the final report, not on rows read, so disabled or
            // empty sections can still end in ExcecaoObjetoInexistente.
            if (retorno.getQtdeLines() > 0)
                consOK = true;
            else
                consOK = false;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

            consOK = false;

            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();

            consOK = false;

            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            // Every result set and statement is closed, including ones never opened when a helper
            // failed, before the auto begin handling runs.
            closeResultSet(rsDadosVenda);
            closeResultSet(rsDadosPagtos);
            closeResultSet(rsItensPagtoTVenda);
            closeResultSet(rsItensPagtoTPagtos);
            closeResultSet(rsCancelamentos);
            closeStatement(pstmtTransVenda);
            closeStatement(pstmtTransPagtos);
            closeStatement(pstmtItensPagtoTVendas);
            closeStatement(pstmtItensPagtoTPagtos);
            closeStatement(pstmtCancelamentos);
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK)
            return retorno;

        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Same flow as buscaDadosLogsCaixaACaixa for sales only, built with the RI item statement and
     * the indevidos report builders.
     */
    public ResultQueryLight buscaDadosLogsVendaIndevidos(String codLoja, Data data, String codComp, String numCupom)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        CSIDebug.println("RepTransRelacional::buscaDadosLogsVendaIndevidos(" + codLoja + "," + data + "," + codComp + ","
                + numCupom + ")");

        if ((codLoja == null) || (codLoja.trim().length() == 0))
            throw new ExcecaoErroCAD(new ExcecaoLocal("Codigo da loja inválido"));

        if (data == null)
            throw new ExcecaoErroCAD(new ExcecaoLocal("Data inválida"));

        //Filtros vazios são tratados como ausentes
        codComp = (codComp != null && codComp.equals(""))?null:codComp;
        numCupom = (numCupom != null && numCupom.equals(""))?null:numCupom;

        PreparedStatement pstmtTransVenda = null;
        PreparedStatement pstmtItensPagtoTVendas = null;
        ResultSet rsDadosVenda = null;
        ResultSet rsItensPagtoTVenda = null;
        String comando = null;

        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        ResultQueryLight retorno = null;
        try
        {
            con = stmtAutoBegin.getConnection();
            pstmtTransVenda = getPstmtLogsTransVendaIndevidos(con, codLoja, data, codComp, numCupom);
            pstmtItensPagtoTVendas = getPstmtItensPagamentoTVendaRI(con, codLoja, data, codComp, numCupom);

            rsDadosVenda = pstmtTransVenda.executeQuery();
            rsItensPagtoTVenda = pstmtItensPagtoTVendas.executeQuery();

            Vector vetorTransVenda = montaLinhasQueryRegIndevidos(rsDadosVenda, rsItensPagtoTVenda);

            retorno = montaResultQueryRelatorioRegIndevidos(vetorTransVenda);

            // An empty report is treated as nothing found.
            if (retorno.getQtdeLines() > 0)
                consOK = true;
            else
                consOK = false;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

            consOK = false;

            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        }
        catch (ExcecaoErroCAD e)
        {
            e.printStackTrace();

            consOK = false;

            throw e;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            consOK = false;

            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        finally
        {
            closeResultSet(rsDadosVenda);
            closeResultSet(rsItensPagtoTVenda);
            closeStatement(pstmtTransVenda);
            closeStatement(pstmtItensPagtoTVendas);
            procAutoBeginBusca(autoBegin, consOK);
        }

        if (consOK)
            return retorno;

        throw new ExcecaoObjetoInexistente();
    }

    /**
     * Picks one of four templates depending on which optional filters are non-null. Parameters are
     * bound in the fixed order store, component if present, date, cupom if present. Each
     * template's placeholders must follow that same order. The caller owns the returned statement
     * and must close it. A missing template comes back as ExcecaoErroCAD.
     */
    private PreparedStatement getPstmtCancelamentos(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtCancelamentos = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_CANCELAMENTOS");
            }
            pstmtCancelamentos = con.prepareStatement(comando);
            int indice = 1;
            pstmtCancelamentos.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtCancelamentos.setString(indice++, codComp);
            }
            pstmtCancelamentos.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtCancelamentos.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtCancelamentos;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos: store, optional component,
     * date, optional cupom, with templates chosen by which filters are set.
     */
    private PreparedStatement getPstmtItensPagamentoTPagto(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TPAGTO");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the TVENDA payment
     * item templates.
     */
    private PreparedStatement getPstmtItensPagamentoTVenda(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the TVENDA_RI payment
     * item templates.
     */
    private PreparedStatement getPstmtItensPagamentoTVendaRI(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtItensPagto = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_ITENS_PAGTOS_TVENDA_RI");
            }
            pstmtItensPagto = con.prepareStatement(comando);
            int indice = 1;
            pstmtItensPagto.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtItensPagto.setString(indice++, codComp);
            }
            pstmtItensPagto.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtItensPagto.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtItensPagto;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the payment log
     * templates.
     */
    private PreparedStatement getPstmtLogsCaixaCaixaTransPagto(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_PAGTO");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the sale log
     * templates.
     */
    private PreparedStatement getPstmtLogsCaixaCaixaTransVenda(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Uses the same filter and binding scheme as getPstmtCancelamentos, with the INDEV sale log
     * templates.
     */
    private PreparedStatement getPstmtLogsTransVendaIndevidos(Connection con, String codLoja, Data data, String codComp, String numCupom) throws java.sql.SQLException, ExcecaoErroCAD {
        PreparedStatement pstmtTransVenda = null;
        String comando = null;
        try {
            if (codComp != null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_COMP_CUPOM");
            } else if (codComp != null && numCupom == null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_COMP");
            } else if (codComp == null && numCupom != null) {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV_CUPOM");
            } else {
                comando = GerenciadorTemplateStatement.getTemplate("BUSCA_LOGS_VENDA_INDEV");
            }
            pstmtTransVenda = con.prepareStatement(comando);
            int indice = 1;
            pstmtTransVenda.setString(indice++, codLoja);
            if (codComp != null) {
                pstmtTransVenda.setString(indice++, codComp);
            }
            pstmtTransVenda.setDate(indice++, ConversorTiposBanco.toSqlDate(data));
            if (numCupom != null) {
                pstmtTransVenda.setString(indice++, numCupom);
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        return pstmtTransVenda;
    }

    /**
     * Maps foreign key constraint names to the application error codes that are reported when a
     * delete fails because of them.
     */
    private void inicializaCodsErros() {
        mapFkCodErrosExcl = new Hashtable();
        mapFkCodErrosExcl.put("FK_TrVda_DevM", "TR230");
    }

    /**
     * Merges two result sets that are expected to come sorted by Cod_Componente and NSU into one
     * flat list of tagged lines. For each transaction it emits, in order, CABECALHO, ITEM_VENDA
     * rows, its PAGAMENTOS rows, one TOTAL_ALIQUOTA line and one RODAPE line. The pairing only
     * works if both sets use the same ordering.
     */
    private Vector montaLinhasQueryRegIndevidos(ResultSet rsTransVenda, ResultSet rsItensPagtoVendas) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Vector vetorQuery = new Vector();
        QueryLineLigth qlLight = new QueryLineLigth();
        QueryLineLigth qlLightRodape = null;

        CSIBigDecimal totalDescontoTrans = CSIBigDecimal.ZERO;
        CSIBigDecimal totalUltCupom = CSIBigDecimal.ZERO;
        CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO;

        Hashtable hasAliquotaImp_ValorTotal = new Hashtable();
        ArrayList listaAliquotas = new ArrayList();

        try {
            String codComp = "", codCompOld = null, nsu = "", nsuOld = null;
            boolean ehPrimeira = true, mudouTrans = false;
            long nsuEvento = 0;
            String tipoEvento = "", codOper = "";

            boolean temPagto = rsItensPagtoVendas.next();
            boolean temTransVenda = rsTransVenda.next();

            // The loop continues while either set has rows. When rsTransVenda runs out, one more
            // pass runs with codComp and nsu null, so the last transaction still gets its payments
            // and footer. The loop never starts if there are no sale rows, and in that case an
            // empty vector is returned.
            for (boolean continua = temTransVenda; continua; continua = temPagto || temTransVenda) {
                mudouTrans = false;

                if (temTransVenda) {
                    codComp = rsTransVenda.getString("Cod_Componente");
                    nsu = rsTransVenda.getString("NSU");
                } else {
                    codComp = null;
                    nsu = null;
                }
                // On the first row the "old" keys take the current values, so mudouTrans stays
                // false until a different component or NSU appears.
                codCompOld = (codCompOld == null ? codComp : codCompOld);
                nsuOld = (nsuOld == null ? nsu : nsuOld);
                // After the sale rows run out, codComp and nsu are null, and equals(null) is
                // false, so this is true and the closing lines are written for the last
                // transaction.
                mudouTrans = (!codCompOld.equals(codComp) || !nsuOld.equals(nsu));

                if (mudouTrans) {
                    if (temPagto) {
                        // This consumes only the payment rows whose key matches the transaction
                        // just finished. Payment rows for keys with no matching sale row never
                        // match, so they stay unread and end the loop.
                        while (temPagto) {
                            if (!codCompOld.equals(rsItensPagtoVendas.getString("Cod_Componente")) ||
                                    !nsuOld.equals(rsItensPagtoVendas.getString("NSU"))) break;

                            qlLight = new QueryLineLigth();
                            qlLight.adicionaColuna("PAGAMENTOS");
                            qlLight = preencheDadosPagamento(qlLight, rsItensPagtoVendas);
                            vetorQuery.add(qlLight);

                            temPagto = rsItensPagtoVendas.next();
                        }

                        // Tax groups are sorted with ComparatorValorAliquota before output, so
                        // TOTAL_ALIQUOTA lists them in that order and not in the order they first
                        // appeared.
                        Collections.sort(listaAliquotas, new ComparatorValorAliquota());

                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("TOTAL_ALIQUOTA");
                        // Each group adds two columns: the accumulated value first and then its
                        // "percentage - printer entry" key. With keys "7 - T1" and "18 - T2", the
                        // line is TOTAL_ALIQUOTA, v1, "7 - T1", v2, "18 - T2".
                        for (int i = 0; i < listaAliquotas.size(); i++) {
                            String aliqStr = (String) listaAliquotas.get(i);
                            CSIBigDecimal valorTotal = (CSIBigDecimal)hasAliquotaImp_ValorTotal.get(aliqStr);
                            qlLight.adicionaColuna(valorTotal);
                            qlLight.adicionaColuna(aliqStr);
                        }
                        vetorQuery.add(qlLight);

                        // Both the list and the map are reset so that totals do not carry into the
                        // next transaction. This happens only inside the temPagto branch.
                        listaAliquotas.clear();
                        hasAliquotaImp_ValorTotal.clear();
                    }

                    // The footer is written even when there were no payment rows. totalUltCupom
                    // and totalUltTroco still hold the previous header's values and are
                    // overwritten at the next header.
                    qlLightRodape = new QueryLineLigth();
                    qlLightRodape.adicionaColuna("RODAPE");
                    qlLightRodape.adicionaColuna(totalUltCupom);
                    qlLightRodape.adicionaColuna(totalDescontoTrans);
                    qlLightRodape.adicionaColuna(totalUltTroco);
                    totalDescontoTrans = CSIBigDecimal.ZERO;
                    vetorQuery.add(qlLightRodape);
                }

                if (temTransVenda) {

                    // The header and cupom totals are read only from the first row of each
                    // transaction. Later rows of the same transaction only add items.
                    if (ehPrimeira || mudouTrans) {
                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("CABECALHO");
                        qlLight.adicionaColuna(codComp);
                        qlLight.adicionaColuna(rsTransVenda.getString("Numero_Cupom"));
                        qlLight.adicionaColuna(nsu);
                        codOper = rsTransVenda.getString("Cod_Operador");
                        // A null operator code becomes an empty string, and surrounding spaces are
                        // trimmed.
                        codOper = (codOper != null ? codOper.trim() : "");
                        qlLight.adicionaColuna(codOper);
                        qlLight.adicionaColuna("TIPO_VENDA");
                        vetorQuery.add(qlLight);

                        codCompOld = codComp;
                        nsuOld = nsu;
                        ehPrimeira = false;


                        String valTotCupom = rsTransVenda.getString("Valor_Total_Cupom");
                        totalUltCupom = (valTotCupom != null ? new CSIBigDecimal(valTotCupom) : CSIBigDecimal.ZERO);
                        String valTrocoStr = rsTransVenda.getString("Valor_Troco");
                        totalUltTroco = (valTrocoStr != null ? new CSIBigDecimal(valTrocoStr) : CSIBigDecimal.ZERO);
                    }

                    tipoEvento = rsTransVenda.getString("Tipo_Evento");
                    // Only event types "R" and "N" produce item lines. Rows of any other type are
                    // skipped, but the result set still advances past them.
                    if (tipoEvento.equals("R") || tipoEvento.equals("N")) {
                        // The stored nsu_evento is shifted by one for display, so a stored "0" is
                        // shown as "1". parseInt fails if the column is null or not an int, and
                        // the generic catch below turns that into ExcecaoErroCAD.
                        nsuEvento = Integer.parseInt(rsTransVenda.getString("nsu_evento")) + 1;
                        qlLight = new QueryLineLigth();
                        qlLight.adicionaColuna("ITEM_VENDA");
                        qlLight.adicionaColuna(tipoEvento);
                        qlLight.adicionaColuna(nsuEvento + "");

                        if (tipoEvento.equals("R")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Cod_Interno"));
                        } else if (tipoEvento.equals("N")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Cod_Mercadologico"));
                        } else {
                            qlLight.adicionaColuna(null);
                        }
                        qlLight.adicionaColuna(rsTransVenda.getString("Cod_Automacao"));

                        if (tipoEvento.equals("R")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa"));
                        } else if (tipoEvento.equals("N")) {
                            qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa_Merc"));
                        } else {
                            qlLight.adicionaColuna(null);
                        }

                        String status = rsTransVenda.getString("status_evento");
                        qlLight.adicionaColuna(status);

                        // In every pair like this one, "R" rows read the first column and "N" rows
                        // read the second column.
                        String qtdItem =  (tipoEvento.equals("R") ? rsTransVenda.getString("qtd_item") : rsTransVenda.getString("qtdItemNCad"));
                        qlLight.adicionaColuna(qtdItem == null ? null : new CSIBigDecimal(qtdItem));

                        String totImp = (tipoEvento.equals("R") ? rsTransVenda.getString("totalImposto") : rsTransVenda.getString("totalImposto_item_n_cad"));
                        qlLight.adicionaColuna(totImp == null ? null : new CSIBigDecimal(totImp));

                        String percUtil = (tipoEvento.equals("R") ? rsTransVenda.getString("percentual_utilizado") : rsTransVenda.getString("percImp_iten_n_cad"));
                        qlLight.adicionaColuna(percUtil == null ? null : new CSIBigDecimal(percUtil));

                        // Only "R" rows have a practised price. For "N" rows this column is always
                        // null.
                        String precoPrat = (tipoEvento.equals("R") ? rsTransVenda.getString("Preco_Prat_Item") : null);
                        qlLight.adicionaColuna(precoPrat == null ? null : new CSIBigDecimal(precoPrat));

                        String descItem = rsTransVenda.getString("Desc_Item");
                        qlLight.adicionaColuna(descItem == null ? null : new CSIBigDecimal(descItem));

                        String valTotItem =  (tipoEvento.equals("R") ? rsTransVenda.getString("Val_Tot_Item") : rsTransVenda.getString("prPtratItemNCadast"));
                        // The item total column is added as null when the value is missing, and
                        // otherwise as CSIBigDecimal.
                        if (valTotItem == null) {
                            qlLight.adicionaColuna(valTotItem);
                        } else {
                            qlLight.adicionaColuna(new CSIBigDecimal(valTotItem));
                        }

                        vetorQuery.add(qlLight);

                        // Items that are not "cancelada" are added into the per-tax totals. The
                        // status must not be null here, or equals throws.
                        if (!status.equals("cancelada")) {
                            String entradaImpressora = (tipoEvento.equals("R")? rsTransVenda.getString("Entrada_Impressora") : rsTransVenda.getString("ent_Imp_ItemNCad"));
                            // The key joins the percentage and printer entry, for example "7 -
                            // T1". A null part appears as "null" inside the key.
                            String chaveTributacao =  new StringBuffer().append(percUtil).append(" - ").append(entradaImpressora).toString();

                            CSIBigDecimal valorAcumuladoPorPerc = (CSIBigDecimal)hasAliquotaImp_ValorTotal.get(chaveTributacao);
                            // This expects valTotItem to be set for items that are not cancelled.
                            // A null value ends up in the generic catch.
                            CSIBigDecimal csiBigValTotItem = new CSIBigDecimal(valTotItem);
                            valorAcumuladoPorPerc = (valorAcumuladoPorPerc == null ? csiBigValTotItem : valorAcumuladoPorPerc.add(csiBigValTotItem));

                            hasAliquotaImp_ValorTotal.put(chaveTributacao, valorAcumuladoPorPerc);

                            if (!listaAliquotas.contains(chaveTributacao)) {
                                listaAliquotas.add(chaveTributacao);
                            }

                        }
                    }

                    temTransVenda = rsTransVenda.next();
                }
            }
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
            // SQL errors go to the mapped error handler, and the vector built so far is returned
            // only if that handler does not throw.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Only rsTransVenda is closed here. Closing rsItensPagtoVendas is the caller's job.
            closeResultSet(rsTransVenda);
        }
        return vetorQuery;
    }

    /**
     * Builds one CANCELAMENTO line per row with the component, canceling cupom, NSU, operator and
     * cancelled cupom, in that order. An empty result set gives an empty vector, and the result
     * set is not closed here.
     */
    private Vector montaLinhasQueryTransCancelamento(ResultSet rsCancelamentos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        Vector vetorLinhasCanc = new Vector();
        QueryLineLigth qlLight = new QueryLineLigth();
        try {
            while (rsCancelamentos.next()) {
                qlLight = new QueryLineLigth();
                qlLight.adicionaColuna("CANCELAMENTO");
                qlLight.adicionaColuna(rsCancelamentos.getString("Cod_Componente"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Numero_Cupom_De_Cancelamento"));
                qlLight.adicionaColuna(rsCancelamentos.getString("NSU"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Cod_Operador"));
                qlLight.adicionaColuna(rsCancelamentos.getString("Numero_Cupom_Cancelado"));
                vetorLinhasCanc.add(qlLight);
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        return vetorLinhasCanc;
    }

	/**
	 * Monta as linhas da consulta das transacoes de pagamento,
	 * juntando a cada transacao os seus itens de pagamento
	 * 
	 * @param rsTransPagto : resultado das tuplas de transações de pagamento
	 * @param rsItensPagtoTPagtos : resultado das tuplas de itens de transações de pagamento
	 * @return Vector: vetor contendo elementos do tipo QueryLineLigth
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private Vector montaLinhasQueryTransPagtos(ResultSet rsTransPagto,
			ResultSet rsItensPagtoTPagtos) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		
		// Output order per transaction: CABECALHO, the detail lines, then PAGAMENTOS lines, then
		// RODAPE. The merge method depends on the header coming first and the footer coming last.
		Vector vetorQuery = new Vector();
		QueryLineLigth qlLight = new QueryLineLigth(); //PAGAMENTOS, CABECALHO, INF_PAGAMENTO
		QueryLineLigth qlLightRodape = null; //RODAPE
		
		//Variáveis de controle p/ acumular totais das transações
		CSIBigDecimal totalPagto = CSIBigDecimal.ZERO; //ultimo total do pagamento
		CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO; //ultimo total do troco
		
		try{
			String codComp = "";
			String codCompOld = null;
			
			String nsu = "";
			String nsuOld = null;
			
			boolean ehPrimeira = true;
			boolean temPagto = rsItensPagtoTPagtos.next();
			boolean temTransPagto = rsTransPagto.next();
			
			while(temPagto || temTransPagto) {				
				/**** Montando o cabecalho ****/				
				boolean mudouTrans = false;				
				
				//Captura as variaveis de controle atuais da transacao
				if(temTransPagto){
					codComp = rsTransPagto.getString("Cod_Componente");
					nsu = rsTransPagto.getString("NSU");
				}
				else{
					codComp = null;
					nsu = null;
				}
				
				// On the first pass the old keys take the current values, so mudouTrans starts
				// false and no footer is written before the first header.
				codCompOld = codCompOld == null? codComp : codCompOld;
				nsuOld = nsuOld == null? nsu : nsuOld;
				
				//Verifica se tem que mudar a transacao para montar a outra
				mudouTrans = !codCompOld.equals(codComp) || !nsuOld.equals(nsu);
				
				if(mudouTrans){ 
					//Finaliza a transacao antiga
					
					if(temPagto) {						
						// Payment-item rows for the transaction being closed are consumed here,
						// only while their component and NSU match the old keys. Item rows whose
						// keys never match an emitted transaction are left unread, and the outer
						// loop keeps running while temPagto stays true.
						while(codCompOld.equals(rsItensPagtoTPagtos.getString("Cod_Componente")) && 
								nsuOld.equals(rsItensPagtoTPagtos.getString("NSU"))){
							/**** PAGAMENTOS ****/
							qlLight = new QueryLineLigth();
							qlLight.adicionaColuna("PAGAMENTOS");
							
							qlLight = preencheDadosPagamento(qlLight, rsItensPagtoTPagtos);
							vetorQuery.add(qlLight);
							
							temPagto = rsItensPagtoTPagtos.next();
							
							if(!temPagto) break;
						}
					}
					
					qlLightRodape = new QueryLineLigth();
					
					/**** RODAPE ****/
					qlLightRodape = new QueryLineLigth();
					qlLightRodape.adicionaColuna("RODAPE");
					qlLightRodape.adicionaColuna(totalPagto);
					qlLightRodape.adicionaColuna(totalUltTroco);
					
					vetorQuery.add(qlLightRodape);
					
					// Only the payment total is reset here. totalUltTroco is overwritten when the
					// next header is read, so it does not need resetting.
					totalPagto = CSIBigDecimal.ZERO; 
				}
				
				if(temTransPagto){
					if(ehPrimeira || mudouTrans){ 
						//Inicia a transacao nova						
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("CABECALHO");

						//Codigo do componente
						qlLight.adicionaColuna(codComp);
						
						//Numero do cupom
						qlLight.adicionaColuna(rsTransPagto.getString("Numero_Cupom"));

						//NSU da transacao
						qlLight.adicionaColuna(nsu);

						//Operador
						String codOper = rsTransPagto.getString("Cod_Operador");
						codOper = codOper != null? codOper.trim() : "";
						qlLight.adicionaColuna(codOper);
						
						//Status da transacao
						qlLight.adicionaColuna(rsTransPagto.getString("status"));
						
						//Tipo da transacao
						qlLight.adicionaColuna("TIPO_PAGAMENTO");

						vetorQuery.add(qlLight);						
						
						//Atualiza as variaveis auxiliares
						codCompOld = codComp;
						nsuOld = nsu;
						
						ehPrimeira = false;
						
						// The change amount is taken from the header row of each transaction. A
						// null column becomes zero, so the footer always has a number.
						String valTrocoStr = rsTransPagto.getString("Valor_Troco");
						if(valTrocoStr != null){
							totalUltTroco = new CSIBigDecimal(valTrocoStr);
						}else{
							totalUltTroco = CSIBigDecimal.ZERO;
						}
					}
					
					/**** INF_PAGAMENTO ****/
					qlLight = new QueryLineLigth();
					qlLight.adicionaColuna("INF_PAGAMENTO");
					
					//Tipo da informacao do pagamento efetuado
					qlLight.adicionaColuna(rsTransPagto.getString("Tipo_Inf_Pagamento"));
					
					//Numero do documento pago
					qlLight.adicionaColuna(rsTransPagto.getString("numero_doc_pago"));
					
					// valor pago					
					String valPagtoStr = rsTransPagto.getString("valor_pagamento");
					// A null valor_pagamento reaches the constructor directly. The check below
					// never sees null from this construction, so every INF_PAGAMENTO value is
					// added into totalPagto.
					CSIBigDecimal valPagto = new CSIBigDecimal(valPagtoStr);
					
					if(valPagto == null){
						qlLight.adicionaColuna(valPagto);
					}
					else{
						qlLight.adicionaColuna(valPagto);
					}
					
					//Atualiza o total do pagamento						
					if (valPagto != null){
						totalPagto = totalPagto.add(valPagto);
					}
					
					vetorQuery.add(qlLight);

					// Advancing only the transaction cursor keeps the item cursor pointing at
					// items not yet consumed. They are emitted later, when the next key change
					// closes their transaction.
					temTransPagto = rsTransPagto.next();
				}								
			}		
		} catch (SQLException e) {
			e.printStackTrace();
			// SQL errors go to the mapped error handler. If it returns without throwing, the
			// partially built vector is still returned.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally{
			// Only the transaction result set is closed here. The item result set is left to the
			// caller.
			closeResultSet(rsTransPagto);
		}
		
		return vetorQuery;
	}

	/**
	 * Monta as linhas da consulta das transacoes de venda,
	 * juntando a cada transacao os seus itens de pagamento
	 * 
	 * @param rsTransVenda
	 * @param rsItensPagtoVendas
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private Vector montaLinhasQueryTransVenda(ResultSet rsTransVenda, 
			ResultSet rsItensPagtoVendas) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		 
		Vector vetorQuery = new Vector();
		QueryLineLigth qlLight = new QueryLineLigth(); //PAGAMENTOS, CABECALHO, ITEM_VENDA
		QueryLineLigth qlLightRodape = null; //RODAPE
		
		//Variáveis de controle p/ acumular totais das transações
		CSIBigDecimal totalDescontoTrans = CSIBigDecimal.ZERO;
		CSIBigDecimal totalUltCupom = CSIBigDecimal.ZERO; //ultimo cupom
		CSIBigDecimal totalUltTroco = CSIBigDecimal.ZERO; //ultimo total do troco
		
		try{
			String codComp = "";
			String codCompOld = null;
			
			String nsu = "";
			String nsuOld = null;
			
			boolean ehPrimeira = true;
			boolean temPagto = rsItensPagtoVendas.next();
			boolean temTransVenda = rsTransVenda.next();
			
			while(temPagto || temTransVenda) {
				/* * CABECALHO * */
				boolean mudouTrans = false;

				//Captura as variaveis de controle atuais da transacao
				if(temTransVenda){
					codComp = rsTransVenda.getString("Cod_Componente");
					nsu = rsTransVenda.getString("NSU");
				}
				else{
					codComp = null;
					nsu = null;
				}
				
				codCompOld = codCompOld == null? codComp : codCompOld;
				nsuOld = nsuOld == null? nsu : nsuOld;

				//Verifica se tem que mudar a transacao para montar a outra
				mudouTrans = !codCompOld.equals(codComp) || !nsuOld.equals(nsu);

				if(mudouTrans){ 
					//Finaliza as informacoes da transacao antiga
					if(temPagto) {
						// Consumes payment items matching the sale being closed. The match is
						// exact string equality on both keys.
						while(codCompOld.equals(rsItensPagtoVendas.getString("Cod_Componente")) && 
								nsuOld.equals(rsItensPagtoVendas.getString("NSU"))){
							/**** PAGAMENTOS ****/
							qlLight = new QueryLineLigth();
							qlLight.adicionaColuna("PAGAMENTOS");
							
							qlLight = preencheDadosPagamento(qlLight, rsItensPagtoVendas);
							vetorQuery.add(qlLight);
							
							temPagto = rsItensPagtoVendas.next();
							
							if(!temPagto) break;
						}
					}
					qlLightRodape = new QueryLineLigth();
					/**** RODAPE ****/
					qlLightRodape.adicionaColuna("RODAPE");
					// Footer column order: cupom total, accumulated discount, change.
					// totalDescontoTrans is never added to in this method, so its value is always
					// zero here.
					qlLightRodape.adicionaColuna(totalUltCupom);
					qlLightRodape.adicionaColuna(totalDescontoTrans);
					qlLightRodape.adicionaColuna(totalUltTroco);					

					totalDescontoTrans = CSIBigDecimal.ZERO;
					
					//Insere o rodape no vetor que esta sendo gerado.
					//O rodape coloca todas as informacoes do cupom calculadas
					//durante a transacao: totais, etc...
					vetorQuery.add(qlLightRodape);					
				}

				if(temTransVenda){ //se têm transacoes a serem montadas, monte-as...
					// * Inicia a nova transacao * 
					if(ehPrimeira || mudouTrans){ 
						//Define as informacoes da transacao
						//ATENCAO: eh neste ponto onde ficam todas as variaveis de controle da transacao.
						//Ou seja, todas as variaveis que devem iniciar zeradas (ou nulas) e que são atualizadas
						//de acordo com as chavem primaria da transacao

						// * CABECALHO * 
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("CABECALHO");

						//Codigo do componente
						qlLight.adicionaColuna(codComp);
						
						//Numero do cupom
						qlLight.adicionaColuna(rsTransVenda.getString("Numero_Cupom"));

						//NSU da transacao
						qlLight.adicionaColuna(nsu);

						//Operador
						String codOper = rsTransVenda.getString("Cod_Operador");
						codOper = codOper != null? codOper.trim() : "";
						qlLight.adicionaColuna(codOper);
						
						//Status da transacao
						qlLight.adicionaColuna(rsTransVenda.getString("status"));
						
						//Tipo da transacao
						qlLight.adicionaColuna("TIPO_VENDA");

						vetorQuery.add(qlLight);						

						//Atualiza as variaveis auxiliares
						codCompOld = codComp;
						nsuOld = nsu;

						//Atualiza algumas variaveis de apoio 
						ehPrimeira = false;
						// Cupom total and change are captured once per transaction, from its first
						// row. A null column becomes zero.
						String valTotCupom = rsTransVenda.getString("Valor_Total_Cupom");
						if(valTotCupom != null){
							totalUltCupom = new CSIBigDecimal(valTotCupom);
						}else{							
							totalUltCupom = CSIBigDecimal.ZERO;
						}
						
						String valTrocoStr = rsTransVenda.getString("Valor_Troco");
						if(valTrocoStr != null){
							totalUltTroco = new CSIBigDecimal(valTrocoStr);
						}else{
							totalUltTroco = CSIBigDecimal.ZERO;
						}
					}

					//Definindo as informacoes dos itens 
					String tipoEvento = 
						rsTransVenda.getString("Tipo_Evento");

					//Deixa passar apenas os eventos com tipo R e N
					if (tipoEvento.equals("R") || tipoEvento.equals("N")){
						// * ITEM_VENDA *
						qlLight = new QueryLineLigth();
						qlLight.adicionaColuna("ITEM_VENDA");

						/** Dados do item **/

						//Tipo do evento
						qlLight.adicionaColuna(tipoEvento);

						//Nsu do evento somado de 1
						long nsuEvento = Integer.parseInt(rsTransVenda.getString("nsu_evento")) + 1;						
						qlLight.adicionaColuna((new StringBuffer().append(nsuEvento).append("")).toString());

						//Codigo interno do item quando for R e o mercadologico quando for N
						if (tipoEvento.equals("R")){
							qlLight.adicionaColuna(rsTransVenda.getString("Cod_Interno"));
						}
						else if (tipoEvento.equals("N")){
							qlLight.adicionaColuna(rsTransVenda.getString("Cod_Mercadologico"));
						}
						else{
							qlLight.adicionaColuna(null);
						}

						//Codigo de automacao do produto
						qlLight.adicionaColuna(rsTransVenda.getString("Cod_Automacao"));

						//Descricao do item
						if (tipoEvento.equals("R")){
							qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa"));
						}
						else if (tipoEvento.equals("N")){
							qlLight.adicionaColuna(rsTransVenda.getString("Desc_Completa_Merc"));
						}
						else{
							qlLight.adicionaColuna(null);
						}
						//Status do evento
						qlLight.adicionaColuna(rsTransVenda.getString("status_evento"));

						//Quantidade do item
						String qtdItem = null;
						if (tipoEvento.equals("R")){
							qtdItem = rsTransVenda.getString("qtd_item");
						}
						else if(tipoEvento.equals("N")){
							qtdItem = rsTransVenda.getString("qtdItemNCad");
						}						
						if (qtdItem == null){
							qlLight.adicionaColuna(null);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(qtdItem));
						}
						
						//Total de imposto e percentual de imposto utilizado no item
						String totImp = tipoEvento.equals("R") ? 
								rsTransVenda.getString("totalImposto") : 
									rsTransVenda.getString("totalImposto_item_n_cad");

						qlLight.adicionaColuna(totImp == null ? null : new CSIBigDecimal(totImp));
						
						String percUtil = tipoEvento.equals("R") ? 
								rsTransVenda.getString("percentual_utilizado") : 
									rsTransVenda.getString("percImp_iten_n_cad");
						
						qlLight.adicionaColuna(percUtil == null ? null : new CSIBigDecimal(percUtil));						
						
						//Preco praticado para o item
						String PrecoPrat = rsTransVenda.getString("Preco_Prat_Item");
						if (PrecoPrat == null){
							qlLight.adicionaColuna(PrecoPrat);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(PrecoPrat));
						}
						//Desconto do item
						String descItem = rsTransVenda.getString("Desc_Item");
						if (descItem == null){
							qlLight.adicionaColuna(descItem);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(descItem));
						}
						//Preco final do item (total)
						String valTotItem = null;
						if (tipoEvento.equals("R")){
							valTotItem = rsTransVenda.getString("Val_Tot_Item");
						}
						else if (tipoEvento.equals("N")){
							valTotItem = rsTransVenda.getString("prPtratItemNCadast");
						}
						if (valTotItem == null){
							qlLight.adicionaColuna(valTotItem);
						}
						else{
							qlLight.adicionaColuna(new CSIBigDecimal(valTotItem));
						}

						vetorQuery.add(qlLight);
					}

					temTransVenda = rsTransVenda.next();
				}				
			}	

		} catch (SQLException e) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally{
			closeResultSet(rsTransVenda);
		}

		return vetorQuery;
	}

	/**
	 * Monta o {@link ResultQueryLight} de forma que os itens dos pagamentos
	 * e dos cancelamentos se encaixem justamente entre os itens das vendas
	 * 
	 * @param linhasTransVenda
	 * @param linhasTransPagtos
	 * @param linhasCancelamentos
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private ResultQueryLight montaResultQueryRelatorioLogsCaixaCaixa(Vector linhasTransVenda,
			Vector linhasTransPagtos, Vector linhasCancelamentos) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		ResultQueryLight resQuery = new ResultQueryLight();
		Vector vetorResultante = new Vector();
		
		//Iteradores p/ percorrer todos os vetores
		Iterator itLinhasTransVenda = linhasTransVenda == null? null : linhasTransVenda.iterator(); 
		Iterator itLinhasTransCanc = linhasCancelamentos == null? null  : linhasCancelamentos.iterator();
		Iterator itLinhasTransPagto = linhasTransPagtos == null? null : linhasTransPagtos.iterator();
		
		//Pega todas as linhas que representam as vendas
		if(itLinhasTransVenda != null){
			while(itLinhasTransVenda.hasNext()){
				QueryLineLigth qLine = (QueryLineLigth) itLinhasTransVenda.next();
				vetorResultante.add(qLine);
			}
		}
		
		// Payment transactions are merged into the sale lines, using the same ordering as the
		// queries. Each payment header goes just before the first sale header whose key is
		// greater. For example, comp "A" with NSU 10 goes before comp "A" with NSU 12 or comp "B"
		// with NSU 1.
		boolean achouPosPag = false;
		int posVetorResult = 0;
		if(itLinhasTransPagto != null){
			while(itLinhasTransPagto.hasNext()){
				QueryLineLigth qLinePagtos = (QueryLineLigth)itLinhasTransPagto.next();
				String tipoLinhaTransPag = (String)qLinePagtos.getElemento(0);
				
				if(tipoLinhaTransPag.equalsIgnoreCase("CABECALHO")){
					String codCompPagto = (String)qLinePagtos.getElemento(1);
					// Element 1 is the component and element 3 is the NSU, matching the order in
					// which CABECALHO columns are added. The NSU must be numeric, or the parse
					// throws.
					int nsuPagto = Integer.parseInt((String)qLinePagtos.getElemento(3));
					achouPosPag = false;
					CSIDebug.println((new StringBuffer())
							.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
							.append("codCompPagto: ").append(codCompPagto)
							.append(",  nsuPagto: ").append(nsuPagto)
							.toString());
					
					CSIDebug.println((new StringBuffer())
							.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
							.append("vetorResultante.size(): ").append(vetorResultante.size())
							.toString());
					
					// posVetorResult is not reset between payment headers. Each search continues
					// from the last insertion point, which is only correct while payments arrive
					// in ascending key order.
					for(; !achouPosPag && posVetorResult < vetorResultante.size(); posVetorResult++){
						QueryLineLigth qLineResultante = (QueryLineLigth)vetorResultante.get(posVetorResult);
						String tipoLinha = (String)qLineResultante.getElemento(0);

						CSIDebug.println((new StringBuffer())
								.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
								.append("[").append(posVetorResult).append("] - tipoLinha: ").append(tipoLinha)
								.toString());
						
						if(tipoLinha.equalsIgnoreCase("CABECALHO")){
							String codCompResult = (String)qLineResultante.getElemento(1);
							int nsuResult = Integer.parseInt((String)qLineResultante.getElemento(3));

							boolean vendaPassouPagamento = 
								(codCompResult.compareTo(codCompPagto) > 0) ||
								( codCompResult.equals(codCompPagto) && nsuResult > nsuPagto);
							
							CSIDebug.println((new StringBuffer())
									.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
									.append("(").append(posVetorResult).append(")")
									.append(" tipoLinha: ").append(tipoLinha)
									.append(" codCompResult: ").append(codCompResult)
									.append(" nsuResult: ").append(nsuResult)
									.append(" - ")
									.append(" codCompPagto: ").append(codCompPagto)
									.append(" nsuPagto: ").append(nsuPagto)
									.append(" vendaPassouPagamento: ").append(vendaPassouPagamento)
									.toString());
							
							if(vendaPassouPagamento){
								// The header and the rest of its lines, up to RODAPE, are copied
								// as one block, so sale lines never fall inside a payment
								// transaction.
								vetorResultante.add(posVetorResult++, qLinePagtos);
								
								boolean terminouTransPagto = false;
								while(!terminouTransPagto && itLinhasTransPagto.hasNext()){
									qLinePagtos = (QueryLineLigth)itLinhasTransPagto.next();
									vetorResultante.add(posVetorResult++, qLinePagtos);
									tipoLinhaTransPag = (String)qLinePagtos.getElemento(0);
									
									if(tipoLinhaTransPag.equals("RODAPE")){
										terminouTransPagto = true;
									}
								}

								CSIDebug.println((new StringBuffer())
										.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
										.append("FINAL PAGTO EM: ").append(posVetorResult)
										.toString());
								
								achouPosPag = true;
								// The loop increment would skip the sale header that now follows
								// the block, so one step is undone. The next search then starts at
								// that header.
								posVetorResult--;
							}
						}
					}
					
					// No later sale was found, so this payment and all remaining lines are
					// appended at the end. The remaining lines are already in order.
					if(!achouPosPag){ 
						vetorResultante.add(qLinePagtos);
						
						while(itLinhasTransPagto.hasNext()){
							vetorResultante.add(itLinhasTransPagto.next());
						}
					}
				}
			}
		}
		
		// Cancellation lines are merged in the same way. Each one must carry component and NSU in
		// elements 1 and 3, just like a header. The scan restarts at 0 because the payment inserts
		// shifted every position.
		boolean achouPosCanc = false;
		posVetorResult = 0;
		if(itLinhasTransCanc != null){
			while(itLinhasTransCanc.hasNext()){
				QueryLineLigth qLineCancelamento = (QueryLineLigth)itLinhasTransCanc.next();			
				String codCompCancel = (String)qLineCancelamento.getElemento(1);
				int nsuCancel = Integer.parseInt((String)qLineCancelamento.getElemento(3));
				
				achouPosCanc = false;
				for(; !achouPosCanc && posVetorResult < vetorResultante.size(); posVetorResult++){
					QueryLineLigth qLineResultante = (QueryLineLigth)vetorResultante.get(posVetorResult);
					String tipoLinha = (String)qLineResultante.getElemento(0);
					
					if(tipoLinha.equalsIgnoreCase("CABECALHO")){
						String codCompResult = (String)qLineResultante.getElemento(1);
						int nsuResult = Integer.parseInt((String)qLineResultante.getElemento(3));
						
						//Se o codigo do componente eh maior ou se eh igual e o NSU eh maior, insere o cancelamento 
						//nesta posicao.
						boolean vendaPassouCancelamento = 
							(codCompResult.compareTo(codCompCancel) > 0) ||
							( codCompResult.equals(codCompCancel) && nsuResult > nsuCancel);
						
						if(vendaPassouCancelamento){
							// Inserted before the sale header without advancing the index. The
							// loop increment then lands on that header, which the next
							// cancellation will test again.
							vetorResultante.add(posVetorResult, qLineCancelamento);
							
							CSIDebug.println((new StringBuffer())
									.append("montaResultQueryRelatorioLogsCaixaCaixa()::")
									.append("INCLUI CANCEL EM: ").append(posVetorResult)
									.toString());
							
							achouPosCanc = true;
						}
						
					}
				}
				// No later header exists, so the cancellation is appended at the end.
				if(!achouPosCanc){ //Se nao encontrou a posicao correta...
					vetorResultante.add(qLineCancelamento);
				}
			}
		}
		
		//Transformando todo o Vector em um ResultQueryLight.
		for(int i = 0; i < vetorResultante.size(); i++){ 
			resQuery.adicionaLinha((QueryLineLigth)vetorResultante.get(i));
		}
		
		return resQuery;
	}

	/**
	 * Monta o {@link ResultQueryLight} a partir do vetor contendo dados
	 * relativos aos registros indevidos
	 * 
	 * @param linhasTransVenda
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	private ResultQueryLight montaResultQueryRelatorioRegIndevidos(Vector linhasTransVenda) 
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		ResultQueryLight resQuery = new ResultQueryLight();
		Iterator itLinhasTransVenda = linhasTransVenda == null? null : linhasTransVenda.iterator(); 
		
		if(itLinhasTransVenda != null){
			while(itLinhasTransVenda.hasNext()){
				QueryLineLigth qLine = (QueryLineLigth)itLinhasTransVenda.next();
				resQuery.adicionaLinha(qLine);
			}
		}		
		
		return resQuery;
	}

	private QueryLineLigth preencheDadosPagamento(QueryLineLigth qlLight, ResultSet rsItensPagto) 
		throws SQLException {

		//Código da forma de pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("Cod_Forma"));

		//ID da forma de pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("ID_Forma"));			

		//Plano do pagamento
		qlLight.adicionaColuna(rsItensPagto.getString("Cod_Plano_Utilizado"));

		//Tipo do recebimento
		qlLight.adicionaColuna(rsItensPagto.getString("Tipo_Recebimento"));

		//Valor bruto
		String valBrutoStr = rsItensPagto.getString("Valor_Bruto");
		// Missing money values become zero instead of null. Payment lines always carry three
		// numeric amounts.
		if(valBrutoStr != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valBrutoStr));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}

		//Valor desconto
		String valDesc = rsItensPagto.getString("Valor_Desconto");
		if(valDesc != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valDesc));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}

		//Valor encargo
		String valEncargo = rsItensPagto.getString("Valor_Encargo");
		if(valEncargo != null){
			qlLight.adicionaColuna(new CSIBigDecimal(valEncargo));
		}else{
			qlLight.adicionaColuna(CSIBigDecimal.ZERO);
		}
		return qlLight;
	}

	// Recebe os parâmetros de loja, pdv e data da entrada de operador.
	public ResultQueryLight buscaNsusEntradaOperador(String loja, String pdv, Data data) throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		// This starts as true so that the finally block has a value for closeConnectionAutoBegin
		// even if getStatementAutoBegin throws before the real flag is read.
		boolean autoBegin = true;

		try
			{
			// The connection and its auto-begin flag come together. The flag decides in finally
			// whether this method closes the connection it was handed.
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			// The SQL text lives outside this class under this key. Its placeholders must stay in
			// the order bound below: loja, pdv, then the date.
			template = getTemplate("BUSCA_NSUS_ENTRADA_OPERADOR");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			// Only the calendar day is bound, with the time set to midnight. Operator entries for
			// the same day therefore match whatever hour was recorded.
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				// Going through toString keeps the database scale. For example, 10.50 stays 10.50
				// in the CSIBigDecimal instead of becoming 10.5.
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(3).toString()));
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			// The SQL error is translated using the template that caused it. If the mapping call
			// returns normally, the caller receives the rows copied before the failure.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				// Any other ExcecaoErroCAD is propagated unchanged.
				throw e;
				}
			}
		finally
			{
			// Resources are released in reverse order of creation: result set, statement, then
			// connection. This also happens after an exception.
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;

		}

	// Recebe os parâmetros de loja, pdv e data da saída de operador.
	public List buscaNsusSaidaOperador(String loja, String pdv, Data data) throws ExcecaoErroCAD
		{

		// The result is a flat list of strings, one per row, taken from the first column only.
		Vector retorno = new Vector();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_NSUS_SAIDA_OPERADOR");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rs = ps.executeQuery();

			// If there are no rows, an empty list is returned, not null.
			while (rs.next()) // Um nsu para cada linha, no caso
				{
				retorno.add(rs.getString(1));
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;

		}

	/**
	 * Totals grouped by authorizer for one store, POS and day, limited to the NSU range given by
	 * nsuIni and nsuFim.
	 */
	public ResultQueryLight buscaTotaisPorAutorizadora(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_POR_AUTORIZADORA");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			// The NSU bounds go to placeholders 4 and 5 in that order. Whether the range includes
			// its limits is defined by the template.
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				// The counter restarts at 1 for each row. The columns must therefore be read in
				// the exact order the SELECT returns them.
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				// getInt turns SQL NULL into 0, so a missing value shows up here as the string
				// "0".
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * This is like buscaTotaisPorAutorizadora, with a sixth parameter, tipoCupom, that filters by
	 * coupon type.
	 */
	public ResultQueryLight buscaTotaisRecebEmVenda(String loja, String pdv, Data data, int nsuIni, int nsuFim,
			String tipoCupom) throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_RECEB_EM_VENDA");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);
			ps.setString(6, tipoCupom);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				// Each row has eight columns: an integer, two strings, four amounts and a final
				// integer, all kept as text or CSIBigDecimal.
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Cancellation transactions in the NSU range. Each row holds nine columns, ending with an
	 * integer after the four totals.
	 */
	public ResultQueryLight buscaTotaisTransCancelamento(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_CANCELAMENTO");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // numero cupom
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // matricula operador
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // nome operador
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total crédito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total debito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total DINHEIRO
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Payment transactions in the NSU range. The column layout matches
	 * buscaTotaisTransCancelamento, and the last column is the cancelled NSU.
	 */
	public ResultQueryLight buscaTotaisTransPagamento(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_PAGAMENTO");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // numero cupom
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // matricula operador
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // nome operador
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total crédito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total debito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total DINHEIRO
				// getInt gives 0 when the database value is NULL.
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu cancelado
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Cash withdrawal (sangria) and replenishment transactions in the NSU range. Columns are read
	 * by fixed index, from 1 to 7.
	 */
	public ResultQueryLight buscaTotaisTransSangriaRessuprimento(String loja, String pdv, Data data, int nsuIni,
			int nsuFim) throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_SANGRIA_RESSUP");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1)); // codigo do tipo de operacao
				linhaRetorno.adicionaColuna(rs.getInt(2) + ""); // nsu
				// Only the operator name is normalized: NULL becomes an empty string, while the
				// other string columns may stay null.
				linhaRetorno.adicionaColuna(rs.getString(3) == null ? "" : rs.getString(3)); // nome operador
				linhaRetorno.adicionaColuna(rs.getString(4));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(5).toString()));// total credito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(6).toString()));// total debito
				linhaRetorno.adicionaColuna(rs.getInt(7) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * This only prints a blank line and "FIM". It touches no database resource.
	 */
	public void _testes() throws Exception
		{
		System.out.println();
		System.out.println("FIM");
		}

	public ResultQueryLight buscaTotaisPorSaidaOperador(String codLoja, Data data, 
			String codComp)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		PreparedStatement pStmtTotaisPorSaida = null;
		PreparedStatement pStmtCompNsuValCupom = null;
		ResultSet rsTotaisPorSaida = null;
		ResultSet rsCompNsuValCupom = null;
		String comandoConsulta = "";
		boolean autoBegin = false;
		boolean sucesso = false;
		ResultQueryLight resQueryLight = new ResultQueryLight();
		try
		{
			// The component variant takes one more parameter, so the bind order below differs:
			// store, then component only when given, then date.
			comandoConsulta = null == codComp?
					GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER")
					:GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGISTRADOS_POR_SAIDA_OPER_COMPONENTE");
			autoBegin = getStatementAutoBegin().getAutoBegin();
			pStmtTotaisPorSaida = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			int indice = 1;
			pStmtTotaisPorSaida.setString(indice++, codLoja);
			if(null != codComp)
			{
				pStmtTotaisPorSaida.setString(indice++, codComp);
			}
			pStmtTotaisPorSaida.setDate(indice++, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsTotaisPorSaida = pStmtTotaisPorSaida.executeQuery();
			comandoConsulta = null == codComp?
					GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGINDEVIDOS")
					:GerenciadorTemplateStatement.getTemplate("BUSCA_VALORES_REGINDEVIDOS_COMPONENTE");
			pStmtCompNsuValCupom = getStatementAutoBegin().getPreparedStatement(comandoConsulta);
			indice = 1;
			pStmtCompNsuValCupom.setString(indice++, codLoja);
			if(null != codComp)
			{
				pStmtCompNsuValCupom.setString(indice++, codComp);
			}
			pStmtCompNsuValCupom.setDate(indice++, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsCompNsuValCupom = pStmtCompNsuValCupom.executeQuery();
			boolean ehPrimeira = true;
			boolean temTransVenda = true;
			String codCompSaiOper;
			String compRegIndev;
			int nsuSaiOper;
			int nsuRegIndev;
			CSIBigDecimal totalRegIndevido;
			while(rsTotaisPorSaida.next())
			{
				QueryLineLigth qLine = new QueryLineLigth();
				codCompSaiOper = rsTotaisPorSaida.getString("cod_componente");
				// The nsu is parsed as a number, so a non-numeric or null value ends the method
				// with a NumberFormatException rather than a mapped database error.
				nsuSaiOper =  Integer.parseInt(rsTotaisPorSaida.getString("nsu"));
				qLine.adicionaColuna(codCompSaiOper);
				qLine.adicionaColuna(rsTotaisPorSaida.getString("matricula"));
				qLine.adicionaColuna(rsTotaisPorSaida.getString("nsu"));
				qLine.adicionaColuna(rsTotaisPorSaida.getString("numero_coleta"));
				CSIBigDecimal valRegistrado = new CSIBigDecimal(
						rsTotaisPorSaida.getString("val_registrado"));
				qLine.adicionaColuna(valRegistrado);
				totalRegIndevido = CSIBigDecimal.ZERO;
				// percorre os registros indevidos do mesmo componente com nsu anterior ao da saida;
				// o registro que interrompe o laco fica posicionado para a proxima saida
				if(temTransVenda)
				{
					// The second result set is read forward only once across all outer rows, so
					// both queries must return rows in the same order by component and then nsu;
					// otherwise charges attach to the wrong output row or are skipped.
					do
					{
						// Only the very first pass calls next() here; on later passes the cursor
						// already sits on the row that ended the previous inner loop, so that row
						// is examined again for the current output row instead of being lost.
						if(ehPrimeira && rsCompNsuValCupom.next() || !ehPrimeira)
						{
							ehPrimeira = false;
							compRegIndev = rsCompNsuValCupom.getString("Cod_Componente");
							nsuRegIndev = Integer.parseInt(rsCompNsuValCupom.getString("nsu"));
							// A record that belongs to another component, or whose nsu is equal to
							// or above this output's nsu, ends the sum and stays current for the
							// next output row.
							if(!(compRegIndev.equals(codCompSaiOper) && nsuRegIndev < nsuSaiOper))
							{
								break;
							}
							//somar total cupom nesta transacao regindevida
							totalRegIndevido = totalRegIndevido.add(new
									CSIBigDecimal(rsCompNsuValCupom.getString("valor_total_cupom")));
						}
					}while((temTransVenda = rsCompNsuValCupom.next()));
				}
				qLine.adicionaColuna(totalRegIndevido);
				// Net value is registered minus the undue total, e.g. 150.00 registered with undue
				// receipts of 20.00 and 5.50 gives 124.50.
				qLine.adicionaColuna(valRegistrado.subtract(totalRegIndevido));
				resQueryLight.adicionaLinha(qLine);
			}
			sucesso = true;
		}
		catch(ExcecaoObjetoInexistente eoe)
		{
			// The template lookup can raise this exception, and inside the query it means a
			// configuration failure, so it is rethrown as an access error instead of leaking out
			// as "no data".
			throw new ExcecaoErroCAD(eoe);
		}
		catch(SQLException sqe)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, sqe);
		}
		finally
		{
			closeResultSet(rsTotaisPorSaida);
			closeResultSet(rsCompNsuValCupom);
			closeStatement(pStmtTotaisPorSaida);
			closeStatement(pStmtCompNsuValCupom);
			// The auto-begin handling receives the success flag, so a failure in either query or
			// in the loop is passed on when the connection is finished.
			procAutoBeginBusca(autoBegin, sucesso);
		}
		// An empty result is reported as an exception, not as an empty list; this check runs after
		// the finally block, so resources are already released.
		if(0 == resQueryLight.getQtdeLines())
		{
			throw new ExcecaoObjetoInexistente();
		}
		return resQueryLight;
	}	

	/**
	 * Returns one row with two counts as strings, the payment receipts and the cancelled ones, in
	 * the same store, terminal, day, nsu range and payment type; a query with no row counts as
	 * "0".
	 */
	public ResultQueryLight buscaNumCuponsPagto(String loja, String pdv, Data data, int nsuIni
			, int nsuFim, String tipoPagto) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_NUM_CUPONS_PAGTO");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoPagto);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			// The first statement and result set are reassigned without being closed here, so only
			// the last ones reach the finally block.
			template = getTemplate("BUSCA_NUM_CUPONS_PAGTO_CANC");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoPagto);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal()&&
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof 
							SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}

	/**
	 * Returns one row of three counts, in order: sale receipts, cancelled sale receipts and
	 * cancelled receipts with payment taken, all sharing the same six parameters.
	 */
	public ResultQueryLight buscaNumCuponsVenda(String loja, String pdv, Data data, int nsuIni
			, int nsuFim, String tipoCupom) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_NUM_CUPONS_VENDA");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			template = getTemplate("BUSCA_NUM_CUPONS_VENDA_CANC");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			template = getTemplate("BUSCA_NUM_CUPONS_CANC_COM_RECEB");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				linhaRetorno.adicionaColuna(rs.getInt(1) + "");
			}
			else
			{
				linhaRetorno.adicionaColuna("0");
			}
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}

	/**
	 * Returns one row: cancelled item value summed over registered and unregistered items, the
	 * matching cancelled item count, and the total item count from the last two queries.
	 */
	public ResultQueryLight buscaTotaisEQtdesItensVenda(String loja, String pdv, Data data
			, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_TOTAIS_ITENS_CANC_EM_VENDA");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = new QueryLineLigth();
			CSIBigDecimal val = CSIBigDecimal.getZero();
			int nItens = 0;
			if(rs.next())
			{
				// SUM yields null when no row matches, so the value stays zero instead of failing
				// to convert.
				if(null != rs.getObject(1))
				{
					val = new CSIBigDecimal(rs.getBigDecimal(1).toString());
				}
				// getInt returns 0 for SQL null, so a missing count adds nothing.
				nItens = rs.getInt(2);
			}
			template = getTemplate("BUSCA_TOTAIS_ITENS_NC_CANC_EM_VENDA");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				if(null != rs.getObject(1))
				{
					val = val.add(new CSIBigDecimal(rs.getBigDecimal(1).toString()));
				}
				nItens += rs.getInt(2);
			}
			linhaRetorno.adicionaColuna(val);
			linhaRetorno.adicionaColuna(nItens + "");
			int qtdeReg = 0;
			template = getTemplate("BUSCA_QTDE_ITENS_REG");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				qtdeReg = rs.getInt(1);
			}
			int qtdeNC = 0;
			template = getTemplate("BUSCA_QTDE_ITENS_NCAD");
			ps = con.prepareStatement(template);
			i = 1;
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			if(rs.next())
			{
				qtdeNC = rs.getInt(1);
			}
			// Registered and unregistered item counts are added, e.g. 12 registered and 3
			// unregistered give 15.
			int qtdeItens = qtdeReg + qtdeNC;
			linhaRetorno.adicionaColuna(qtdeItens + "");
			retorno.adicionaLinha(linhaRetorno);
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);			
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}

	/**
	 * Returns one row per record from the query, possibly none; unlike the totals-by-output
	 * method, an empty result is not treated as an error.
	 */
	public ResultQueryLight buscaTotaisTransCancComReceb(String loja, String pdv, 
			Data data, int nsuIni, int nsuFim, String tipoCupom)
			throws ExcecaoErroCAD
	{
		ResultQueryLight retorno = new ResultQueryLight();
		Connection con;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;
		try
		{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();
			int i = 1;
			template = getTemplate("BUSCA_TOTAIS_TRANS_CANC_COM_RECEB");
			ps = con.prepareStatement(template);
			ps.setString(i++, loja);
			ps.setString(i++, pdv);
			ps.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(i++, nsuIni);
			ps.setInt(i++, nsuFim);
			ps.setString(i++, tipoCupom);
			rs = ps.executeQuery();
			QueryLineLigth linhaRetorno = null;
			while(rs.next())
			{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				// These four decimal columns are read without a null check, so a null amount in
				// any of them throws NullPointerException, which escapes the SQL error mapping.
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
			}
		}
		catch(SQLException sqle)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
		}
		catch(ExcecaoErroCAD eec)
		{
			if(null != eec.getExcecaoOriginal() && null !=
					eec.getExcecaoOriginal().getExcecaoOriginal() && 
					eec.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
			{
				template = eec.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException)eec.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			}
			else
			{
				throw eec;
			}
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
		}
		return retorno;		
	}

    /**
     * Sums tax values per tax entity for one store, day and PDV, merging two queries into one set
     * keyed by the entity string. Rows with a null value count as zero.
     */
    public ConjuntoTotalImposto buscaTotaisImposto(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        ConjuntoTotalImposto retorno = new ConjuntoTotalImposto();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();
            template = getTemplate("BUSCA_VALORES_ALIQUOTA_IT_REG");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setString(3, pdv);

            rs = ps.executeQuery();
            TotalImposto tot = null;
            while (rs.next()) {
                CSIBigDecimal val = CSIBigDecimal.getZero();
                if (rs.getObject(1) != null)
                    val = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
                String ent = rs.getString(2);
                CSIBigDecimal perc = CSIBigDecimal.getZero();
                if (rs.getObject(3) != null)
                    perc = new CSIBigDecimal((rs.getBigDecimal(3)).toString());

                try {
                    // If the entity is already in the set its gross and net values grow by val;
                    // both grow together, so after both loops gross equals net for every entry.
                    tot = retorno.busca(new ChaveString(ent));
                    tot.setValorBruto(tot.getValorBruto().add(val));
                    tot.setValorLiquido(tot.getValorLiquido().add(val));
                    retorno.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente e) {
                    try {

                        // The first row for an entity creates the total with val as both gross and
                        // net, zeros for the two middle amounts, and the percentage from column 3.
                        // For example, rows (10.00, "T1", 18) and (5.00, "T1", 18) give one T1
                        // total of 15.00 gross and net at 18.
                        tot = new TotalImposto(ent, val, val, CSIBigDecimal.getZero(), CSIBigDecimal.getZero(), perc);
                        retorno.inclui(tot);
                    } catch (ExcecaoLocal ex) {
                        //Erro não esperado.
                    }
                }
            }

            // The first result set and statement are closed before ps and rs are reused, because
            // the finally block only closes the last ones assigned.
            closeResultSet(rs);
            closeStatement(ps);

            template = getTemplate("BUSCA_VALORES_ALIQUOTA_IT_NC");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setString(3, pdv);

            rs = ps.executeQuery();
            while (rs.next()) {
                CSIBigDecimal val = CSIBigDecimal.getZero();
                if (rs.getObject(1) != null)
                    val = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
                String ent = rs.getString(2);
                try {
                    // Values from the second query are added onto entities already found by the
                    // first; only entities absent from the first query are created here.
                    tot = retorno.busca(new ChaveString(ent));
                    tot.setValorBruto(tot.getValorBruto().add(val));
                    tot.setValorLiquido(tot.getValorLiquido().add(val));
                    retorno.atualizaElemento(tot);
                } catch (ExcecaoObjetoInexistente e) {
                    try {

                        // Entries created from the second query use the constructor without a
                        // percentage, because that query returns no percentage column.
                        tot = new TotalImposto(ent, val, val, CSIBigDecimal.getZero(), CSIBigDecimal.getZero());
                        retorno.inclui(tot);
                    } catch (ExcecaoLocal ex) {
                        //Erro não esperado.
                    }

                }
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            // A CAD exception wrapping a SQLException two levels down is remapped with the detail
            // text as the template, so its error is translated like a direct SQL failure; any
            // other CAD exception is rethrown unchanged.
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }
        return retorno;
    }

    /**
     * Collects the NSUs matching store, day, component and type, then builds each full transaction
     * with the assembler chosen for its own transaction type.
     */
    public List buscaTransacoesComponenteTipo(String loja, Data data, String comp, int tipo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
               Vector listaChaves = new Vector();
               Vector transacoes = new Vector();
               PreparedStatement psBuscaChavesTipoTrans = null;
        ResultSet rsChavesTipoTrans = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

               template = getTemplate("BUSCA_TRANSACOES_COMPONENTE_TIPO");
            psBuscaChavesTipoTrans = con.prepareStatement(template);
               psBuscaChavesTipoTrans.setString(1, loja);
            psBuscaChavesTipoTrans.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
               psBuscaChavesTipoTrans.setString(3, comp);
               psBuscaChavesTipoTrans.setInt(4, tipo);
            rsChavesTipoTrans = psBuscaChavesTipoTrans.executeQuery();
            ChaveTransacao chTrans;
            while (rsChavesTipoTrans.next()) {
               chTrans = new ChaveTransacao(data, comp, rsChavesTipoTrans.getInt("NSU"), loja);
               listaChaves.add(chTrans);
            }

               // With no matching keys the method throws ExcecaoObjetoInexistente instead of
               // returning an empty list.
               if (listaChaves.isEmpty()) {
               throw new ExcecaoObjetoInexistente();
            }

               Iterator itChTransacoes = listaChaves.iterator();
               while (itChTransacoes.hasNext()) {
                      chTrans = (ChaveTransacao) itChTransacoes.next();
                      
                      // The type is read per key because each transaction may need a different
                      // assembler.
                      final int tipoTrans = getTipoTransacao(chTrans, con);
                      
                      try {
                       IntMontadorTransacao montTrans = getMontadorTransacao(tipoTrans);
                         CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaTransacoesComponenteTipo - chaveTrans = ").append(chTrans.toString()).toString());
                         CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaTransacoesComponenteTipo - template = ").append(template).toString());
                       Transacao trans = montTrans.buscaPorChave(chTrans, con);
                          transacoes.add(trans);
                       } catch (ExcecaoTransacaoNaoMapeada e) {
                            e.printStackTrace();
                       }
            }
        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null && 
                e.getExcecaoOriginal().getExcecaoOriginal() != null &&
                (e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = 
                    (SQLException)e.getExcecaoOriginal().getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, 
                                                            sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rsChavesTipoTrans);
            closeStatement(psBuscaChavesTipoTrans);
            closeConnectionAutoBegin(autoBegin);
        }
        return transacoes;
    }

    /**
     * Returns zero when the query gives no row or a null sum, so zero cannot be told apart from no
     * matching cancelled coupons.
     */
    public CSIBigDecimal buscaValorTotalCuponsCanc(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_CUPONS_CANC");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            // The NSU bounds are passed exactly as given; how the range is bounded depends on the
            // template.
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }

    /**
     * Same pattern as the cancelled-coupon total: no row or a null sum yields zero.
     */
    public CSIBigDecimal buscaValorTotalDescontoVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_DESCONTO_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }

    /**
     * Builds one line per row with two integer columns converted to text and one decimal column.
     */
    public ResultQueryLight buscaValorTotalTrocoPagtos(String loja, String pdv, Data data, int nsuIni, int nsuFim) throws ExcecaoErroCAD {

        ResultQueryLight retorno = new ResultQueryLight();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_TROCO_PAGTOS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            rs = ps.executeQuery();
            int ind;
            QueryLineLigth linhaRetorno = null;
            while (rs.next()) {
                ind = 1;
                linhaRetorno = new QueryLineLigth();
                linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
                linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
                // Unlike the single-value totals, this column has no null check, so a null amount
                // would fail on toString.
                linhaRetorno.adicionaColuna(new CSIBigDecimal((rs.getBigDecimal(ind++)).toString()));
                retorno.adicionaLinha(linhaRetorno);
            }


        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }
        return retorno;
    }

    /**
     * Returns zero when the query gives no row or a null sum.
     */
    public CSIBigDecimal buscaValorTotalTrocoVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_TROCO_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }

    /**
     * Returns zero when the query gives no row or a null sum.
     */
    public CSIBigDecimal buscaValorTotalVendas(String loja, String pdv, Data data, int nsuIni, int nsuFim, String tipoCupom) throws ExcecaoErroCAD {

        CSIBigDecimal retorno = CSIBigDecimal.getZero();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String template = "";
        boolean autoBegin = true;

        try {

            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();

            template = getTemplate("BUSCA_VALOR_TOTAL_VENDAS");
            ps = con.prepareStatement(template);
            ps.setString(1, loja);
            ps.setString(2, pdv);
            ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
            ps.setInt(4, nsuIni);
            ps.setInt(5, nsuFim);
            ps.setString(6, tipoCupom);
            rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getObject(1) != null)
                    retorno = new CSIBigDecimal((rs.getBigDecimal(1)).toString());
            }

        } catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {
            if (e.getExcecaoOriginal() != null &&
                    e.getExcecaoOriginal().getExcecaoOriginal() != null
                    &&
                    (e.getExcecaoOriginal().getExcecaoOriginal() instanceof
                     SQLException)) {
                template = e.getExcecaoOriginal().getDetalhe();
                SQLException sqle = (SQLException)
                                    e.getExcecaoOriginal().
                                    getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template,
                        sqle);
            } else {
                throw e;
            }
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }

    /**
     * Busca os registros de net lock da loja com data de alteração a partir
     * da data fornecida como parâmetro.
     * @param dataUltimaAltr
     * @param loja
     * @return ResultQueryLight
     */
    public ResultQueryLight buscaNetLock(Data dataUltimaAltr, String loja) throws
        ExcecaoObjetoInexistente, ExcecaoErroCAD {
        ResultQueryLight retorno = new ResultQueryLight();
        // Both arguments are checked here because setString and toSqlDate would otherwise receive
        // null; the message names only the date even when loja is the null one.
        if (dataUltimaAltr == null || loja == null) {
            throw new
                ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
        }
        PreparedStatement ps = null;
        String comando = null;
        ResultSet rs = null;
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        // Unlike the other methods, autoBegin is read before the try, so a failure in
        // getStatementAutoBegin propagates without reaching the finally block.
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        boolean consOK = false;
        Connection con = null;
        try {
            con = stmtAutoBegin.getConnection();            
            comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_NET_LOCK");
            ps = con.prepareStatement(comando);
            // The query bounds on a new Data built from the argument, so the caller's object is
            // not passed to the converter directly.
            Data dataUltimaAltrInicio = new Data(dataUltimaAltr);

            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Data").append(dataUltimaAltr.toString()).toString());
            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Comando ").append(comando).toString());

            ps.setString(1, loja);
            // toSqlDate is used here, not toSqlDateHoraZero as in the other queries.
            ps.setDate(2,
                     ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));
                                                                    
            rs = ps.executeQuery();

            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Resposta banco ").append(rs).toString());

            QueryLineLigth linhaRetorno = null;

            // getFetchSize reports the driver fetch hint, not the number of rows returned.
            CSIDebug.println(new StringBuffer().append("RepositorioTransacoesRelacional.buscaNetLock:: Total de registros retornados ").append(rs.getFetchSize()).toString());
            
            while (rs.next()) {
               
                // Each column is read with getString and replaced by a placeholder when null, so
                // every line always has four non-null text columns.
                String numeroCupom = "";
                String codComponente = "";
                String agenciaArrecadadora = "";
                String valorPgto = "";
                

                if (rs.getString(1) != null) {
                    numeroCupom = rs.getString(1);
                } else {
                    numeroCupom =  "-";
                }

                if (rs.getString(2) != null) {
                    codComponente = rs.getString(2);
                } else {
                    codComponente = "-";
                }
                
                if (rs.getString(3) != null) {
                    valorPgto = rs.getString(3);
                } else {
                    // A null payment value becomes "0" while the text columns become "-", so the
                    // value column can always be read as a number.
                    valorPgto =  "0";
                }
                
                if (rs.getString(4) != null) {
                    agenciaArrecadadora = rs.getString(4);
                } else {
                    agenciaArrecadadora = "-";
                }


                // The columns are added as cupom, componente, agência, valor, which differs from
                // the select order where valor is column 3 and agência column 4; consumers index
                // by this output order.
                linhaRetorno = new QueryLineLigth();
                linhaRetorno.adicionaColuna(numeroCupom);
                linhaRetorno.adicionaColuna(codComponente);
                linhaRetorno.adicionaColuna(agenciaArrecadadora);
                linhaRetorno.adicionaColuna(valorPgto);
                retorno.adicionaLinha(linhaRetorno);
                consOK = true;
            }
           
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw new
                ExcecaoErroCAD(e);
        } catch (SQLException e) {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
            // Reached only if levantaExcecaoMapeada returns without throwing; then the caller
            // receives null rather than a result or an exception.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new
                ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            closeResultSet(rs);
            closeStatement(ps);
            // consOK is passed so the connection release can tell a query that produced rows from
            // one that failed or came back empty; it stays false whenever an exception left the
            // loop early.
            procAutoBeginBusca(autoBegin, consOK);
        }
        // An empty result is reported as ExcecaoObjetoInexistente rather than an empty
        // ResultQueryLight, so callers must treat "no net lock rows since the date" as an
        // exception, not as a zero-size list.
        if (consOK) {
            CSIDebug.println("RepositorioTransacoesRelacional.buscaNetLock:: Consulta OK");
            return retorno;
        } else {
            CSIDebug.println("RepositorioTransacoesRelacional.buscaNetLock:: Erro");
            throw new
                ExcecaoObjetoInexistente();
        }
    }

   /**
    * Returns the last NSU for the store, component and day, or 0 when the query gives no row. Only
    * the first row's first column is read.
    */
   public int buscaUltNsuTrans(String codLoja, String codComponente, Data data)throws ExcecaoErroCAD{

		int nsu = 0;
		PreparedStatement pstmtBuscaUltNsu = null;
		ResultSet rsBuscaUltNsu = null;
		StatementAutoBegin stmtAutBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutBegin.getAutoBegin();
		try
		{

			String template = getTemplate("BUSCA_ULT_NSU_TRANSACOES");
			pstmtBuscaUltNsu = stmtAutBegin.getPreparedStatement(template);

			pstmtBuscaUltNsu.setString(1, codLoja);
			pstmtBuscaUltNsu.setString(2, codComponente);
			// The day is sent with a zeroed time, so the lookup matches by day.
			pstmtBuscaUltNsu.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rsBuscaUltNsu = pstmtBuscaUltNsu.executeQuery();
			if (rsBuscaUltNsu.next())
				nsu = rsBuscaUltNsu.getInt(1);
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			// Only the auto-begin state is handled here; the statement and result set are not
			// closed in this method.
			closeConnectionAutoBegin(autoBegin);
		}
		return nsu;
	}

	/**
	 * Handler order sets the insert order: the transaction first, then its exception details, then
	 * the SDI log.
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransLogErrosSDI() {
		return new HandlerObject2Db[] {
		HandlerInclTransacao.getMyInstance(),
		HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
		HandlerInclTransLogSDI.getMyInstance() };
	}

	/**
		* Retorna o próximo identificador de transLogSDI
		* @return o identificador gerado
		*/
		public long getIdentificadorTransLogSDI() throws ExcecaoErroCAD {
			try {
				// Connection kind 7 and sequence 1032 are passed as they stand; the new id comes
				// from that sequence on this connection.
				Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
				return getProximoSequencial(1032,con);		
			}
			catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
		}

	/**
	 * Inclui informes de exceção para a transação correspondente à chaveTransação passada
	 * @param chaveTransacao identificadora da transação que sofrerá a inclusão dos informes de exceção
	 * @param vetorExcecoes com as informações de informes de exceção a serem incluídas na transação
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	 public void incluiInformeExcecao(ChaveTransacao chaveTransacao, Vector vetorExcecoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
	 		Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			// The transaction must already exist; otherwise ExcecaoObjetoInexistente is thrown
			// before anything is written.
			if (!consulta(chaveTransacao)){
			// se não achou a transação, solta exceção 
	 			throw new ExcecaoObjetoInexistente();
	 		}
	 		
	 		CSIDebug.println("RepositorioTransacoesRelacional::incluiInformeExcecao::chamando");
	 		
	 		// Only the exception-detail handler runs, so only the exception reports are inserted
	 		// and the transaction row itself is not.
	 		HandlerObject2Db[] chainOfHandlers = { HandlerInclInfExcececaoInfDetalhe.getMyInstance()};
	 		// A new Transacao is built from the key alone to carry the reports; none of its other
	 		// data is read from the database.
	 		Transacao novaTransacao = new Transacao(chaveTransacao.getNumero(), chaveTransacao.getCodigoPdv(), chaveTransacao.getData(), chaveTransacao.getCodigoLoja());
	 		// With a null or empty vector the chain still runs, with no reports attached.
	 		if ((vetorExcecoes != null) && !vetorExcecoes.isEmpty()){
	 			for (int i=0; i<vetorExcecoes.size(); i++){
	 				novaTransacao.incluiInformeExcecoes(((InformeExcecao)vetorExcecoes.get(i)));
	 			}
	 		}
	 		ChainOfResponsibilityEngine.processaInclusao(chainOfHandlers, novaTransacao, con);
	 		CSIDebug.println("RepositorioTransacoesRelacional::incluiInformeExcecao::chamando::depois de processar");
		} catch (ExcecaoErroCAD e){
	 		throw e;
	 	} catch (ExcecaoLocal e){
	 		throw new ExcecaoErroCAD(e);
	 	}
	 	
	}

/**
 * Returns every integration row on or after the start of the given day. It throws
 * ExcecaoObjetoInexistente when no row comes back and ExcecaoErroCAD when the date is null.
 */
public ResultQueryLight buscaDadosIntegracaoMovFinanceira(Data dataUltimaAltr) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{		
	ResultQueryLight retorno = new ResultQueryLight();
	if(dataUltimaAltr != null){
		String comando = null;
		PreparedStatement ps1 = null;		
		ResultSet rs1 = null;		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;		
		Connection con = null;		
		try {
	 			con = stmtAutoBegin.getConnection();
				Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
				// Time is reset to midnight so the whole starting day is included.
				dataUltimaAltrInicio.setHora(new Hora(0,0,0));
				
				CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
				
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_INTEGRACAO_MOV_FINANCEIRA");
				CSIDebug.println("Comando::"+ comando);
		
				ps1 = con.prepareStatement(comando);		
				ps1.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				rs1 = ps1.executeQuery();
				QueryLineLigth linhaRetorno = null;
				if(rs1 != null){
					while(rs1.next()){
						String numLoja = rs1.getString(1);
						String codComponente = rs1.getString(2);
						Data dtTransacao = ConversorTiposBanco.transformaData(rs1.getDate(3));
						int nsu = rs1.getInt(4);
						String numDoc = rs1.getString(5);
						String centros = rs1.getString(6);
						Data dtPagamento = ConversorTiposBanco.transformaData(rs1.getDate(7));
						String tpDespesa = rs1.getString(8);
						String codPessoa = rs1.getString(9);
						String digPessoa = rs1.getString(10);
						String tpCodPessoa = rs1.getString(11);
						String valorPagtoStr = rs1.getString(12);
						CSIBigDecimal valorTotal = null;
						// Null or empty amount text gives a null column instead of a parse error.
						if (valorPagtoStr!=null && !valorPagtoStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorPagtoStr);
						}
						String valorFormaStr = rs1.getString(13);
						CSIBigDecimal valorPorForma = null;
						if (valorFormaStr!=null && !valorFormaStr.equalsIgnoreCase("")) {
							valorPorForma = new CSIBigDecimal(valorFormaStr);
						}
						String codForma = rs1.getString(14);
						
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(numLoja);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(dtTransacao);
						// The NSU is stored as text; a SQL NULL reads as 0 and so becomes "0".
						linhaRetorno.adicionaColuna(nsu+"");
						linhaRetorno.adicionaColuna(numDoc);
						linhaRetorno.adicionaColuna(centros);
						linhaRetorno.adicionaColuna(dtPagamento);
						linhaRetorno.adicionaColuna(tpDespesa);
						linhaRetorno.adicionaColuna(codPessoa);
						linhaRetorno.adicionaColuna(digPessoa);
						linhaRetorno.adicionaColuna(tpCodPessoa);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(valorPorForma);
						linhaRetorno.adicionaColuna(codForma);
						
						retorno.adicionaLinha(linhaRetorno);
						consOK = true;						
					}
				}
			}
		    catch (ExcecaoObjetoInexistente e) {
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(e);		
			}
			catch (SQLException e) {
		    	e.printStackTrace();			
    			// When the mapper throws, that exception reaches the caller; when it returns, the
    			// method returns null rather than a result.
    			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
    			return null;		    	
			}
		    catch(Exception e){
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		  	} finally {
		  		closeResultSet(rs1);
		  		closeStatement(ps1);
		  		// Runs after the result set and statement are closed, and is given whether any row
		  		// was read.
		  		procAutoBeginBusca(autoBegin, consOK);
		  	}
		    if(consOK){
		    	CSIDebug.println("Consulta OK");
		    	return retorno;
		    }
		    else{
		      	CSIDebug.println("Erro");	    	
		      	throw new ExcecaoObjetoInexistente();
		    }
	}
	else
		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
}

	/**
	 * Builds the financial movement report for one store and one day from three queries. Each
	 * query failure is absorbed on its own; an empty combined result throws
	 * ExcecaoObjetoInexistente, and a null date or store throws ExcecaoErroCAD.
	 */
	public ResultQueryLight buscaDadosRelMovFinanceira(Data dataUltimaAltr, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{		
		ResultQueryLight retorno = new ResultQueryLight();
		ResultQueryLight retornoAux = new ResultQueryLight();
		// These flags let each query fail on its own without stopping the other two.
		boolean falhaNaBusca1 = false;
		boolean falhaNaBusca2 = false;
		boolean falhaNaBusca3 = false;
		if((dataUltimaAltr != null) && (loja != null)){
			PreparedStatement ps1 = null;
			PreparedStatement ps2 = null;
			PreparedStatement ps3 = null;
			String comando = null;
			ResultSet rs1 = null;		
			ResultSet rs2 = null;
			ResultSet rs3 = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			boolean autoBegin = stmtAutoBegin.getAutoBegin();
			boolean consOK = false;		
			Connection con = null;
			try {
				con = stmtAutoBegin.getConnection();
				Data dataUltimaAltrInicio = new Data(dataUltimaAltr);
				Data dataUltimaAltrFinal = new Data(dataUltimaAltr);
				// The day is widened to 00:00:00 through 23:59:59, so each query covers the whole
				// calendar day of dataUltimaAltr.
				dataUltimaAltrInicio.setHora(new Hora(0,0,0));
				dataUltimaAltrFinal.setHora(new Hora(23,59,59));
				
				CSIDebug.println("Data inicial::" + dataUltimaAltrInicio.toString());
				CSIDebug.println("Data final::" + dataUltimaAltrFinal.toString());
				// comando is still null here, since the template is read on the next step.
				CSIDebug.println("Comando::"+ comando);
	
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_S_R");
				CSIDebug.println("Comando::"+ comando);
				
				ps1 = con.prepareStatement(comando);		
				ps1.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps1.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps1.setString(3, loja);
				try{
					rs1 = ps1.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca1 = true;
				}
				
				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_PAGTOS");
				CSIDebug.println("Comando::"+ comando);				
				ps2 = con.prepareStatement(comando);		
				ps2.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps2.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps2.setString(3, loja);
				try{
					rs2 = ps2.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca2 = true;
				}

				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_DADOS_MOV_FINANCEIRA_ENT_OPER");
				CSIDebug.println("Comando::"+ comando);
				ps3 = con.prepareStatement(comando);		
				ps3.setDate(1, ConversorTiposBanco.toSqlDate(dataUltimaAltrInicio));		
				ps3.setDate(2, ConversorTiposBanco.toSqlDate(dataUltimaAltrFinal));
				ps3.setString(3, loja);
				try{
					rs3 = ps3.executeQuery();
				}
				catch(Exception e){
					falhaNaBusca3 = true;
				}
				
				// All three queries must fail before this throws; any one that ran, even with no
				// rows, lets the method go on, and a failed query's rows are simply skipped below.
				if (falhaNaBusca1 && falhaNaBusca2 && falhaNaBusca3)
					throw new ExcecaoObjetoInexistente();
				QueryLineLigth linhaRetorno = null;
				if (falhaNaBusca3 == false){
					// Supply rows come first and use fixed values for three of the seven columns,
					// so they line up with the seven columns of the expense rows that follow.
					while(rs3 != null &&  rs3.next()){
						String valorTotalStr = rs3.getString(1);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String nsu = rs3.getString(2);
						String codComponente = rs3.getString(3);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs3.getDate(4));
						// Date and time are read from the same column and merged, so the opening
						// date keeps its time of day; if either part is null the date is left as
						// read.
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs3.getTime(4));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna("Suprimento");
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna("1");
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna("");
						linhaRetorno.adicionaColuna(dataAbertura);						
						retorno.adicionaLinha(linhaRetorno);
						consOK = true;						
					}
				}
				if (falhaNaBusca1 == false){
					while(rs1 != null && rs1.next()){
						String codDespesa = rs1.getString(1);
						String valorTotalStr = rs1.getString(2);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String moedaUtilizada = rs1.getString(3);
						String nsu = rs1.getString(4);
						String codComponente = rs1.getString(5);
						String codOperador = rs1.getString(6);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs1.getDate(7));
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs1.getTime(7));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(codDespesa);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(moedaUtilizada);
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(codOperador);
						linhaRetorno.adicionaColuna(dataAbertura);						
						// Only rows whose expense code is "Ressuprimento" go straight into the
						// main list; every other row from this query is held in retornoAux and
						// appended after the payment rows, so the final order is supply rows,
						// resupply rows, payment rows, then the remaining expense rows.
						if (codDespesa.equalsIgnoreCase("Ressuprimento")){ // Incluindo na lista
							retorno.adicionaLinha(linhaRetorno);
						}
						else{ // Incluindo na lista auxiliar. Será adicionado a lista principal 
						 	  // ao final do loop
							retornoAux.adicionaLinha(linhaRetorno);
						}
						consOK = true;						
					}
				}
				if (falhaNaBusca2 == false){
					while(rs2 != null && rs2.next()){
						String codDespesa = rs2.getString(1);
						String codPessoa = rs2.getString(2);
						String digitoPessoa = rs2.getString(3);
						String numDoc = rs2.getString(4);
						// Column 12 is read out of order but added fifth, right after the document
						// number; the output column order differs from the select order.
						String tipo = rs2.getString(12);
						String valorTotalStr = rs2.getString(5);
						CSIBigDecimal valorTotal = null;
						if (valorTotalStr!=null && !valorTotalStr.equalsIgnoreCase("")) {
							valorTotal = new CSIBigDecimal(valorTotalStr);
						}
						String moedaUtilizada = rs2.getString(6);
						String centrosCusto = rs2.getString(7);
						// Any "#" in the cost-centre text collapses it to "Vários", so "10#20" and
						// "10#" both become "Vários" while "10" is kept as is. A null column here
						// throws and ends in ExcecaoErroCAD through the generic catch.
						int pos = centrosCusto.lastIndexOf("#");
						if (pos!=-1){
							centrosCusto = "Vários";
						}
						String nsu = rs2.getString(8);
						String codComponente = rs2.getString(9);
						String codOperador = rs2.getString(10);
						Data dataAbertura = ConversorTiposBanco.transformaData(rs2.getDate(11));
						Hora horaAbertura = ConversorTiposBanco.transformaHora(rs2.getTime(11));
						if ((dataAbertura != null) && (horaAbertura != null)){ 
							dataAbertura.setHora(horaAbertura);
						}
						linhaRetorno = new QueryLineLigth();
						linhaRetorno.adicionaColuna(codDespesa);
						linhaRetorno.adicionaColuna(codPessoa);
						linhaRetorno.adicionaColuna(digitoPessoa);
						linhaRetorno.adicionaColuna(numDoc);
						linhaRetorno.adicionaColuna(tipo);
						linhaRetorno.adicionaColuna(valorTotal);
						linhaRetorno.adicionaColuna(moedaUtilizada);
						linhaRetorno.adicionaColuna(centrosCusto);
						linhaRetorno.adicionaColuna(nsu);
						linhaRetorno.adicionaColuna(codComponente);
						linhaRetorno.adicionaColuna(codOperador);
						linhaRetorno.adicionaColuna(dataAbertura);						
						retorno.adicionaLinha(linhaRetorno);						
						consOK = true;						
					}
				}
				// Acrescentando ao final as movimentações da lista auxiliar
				for (int i=0; i<retornoAux.getQtdeLines(); i++){
					retorno.adicionaLinha(retornoAux.getLine(i));
				}
			}
		    catch (ExcecaoObjetoInexistente e) {
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(e);		
			}
			catch (SQLException e) {
		    	e.printStackTrace();			
    			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
    			return null;		    	
			}
		    catch(Exception e){
		    	e.printStackTrace();
			 	throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		  	} finally {
		  		closeResultSet(rs3);
		  		closeResultSet(rs2);
		  		closeResultSet(rs1);
		  		closeStatement(ps3);
		  		closeStatement(ps2);
		  		closeStatement(ps1);
		  		// consOK is passed so the auto-begin handling knows whether any row was read.
		  		procAutoBeginBusca(autoBegin, consOK);
		  	}
		    if(consOK){
		    	CSIDebug.println("Consulta OK");
		    	return retorno;
		    }
		    else{
		      	CSIDebug.println("Erro");	    	
		      	throw new ExcecaoObjetoInexistente();
		    }
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
	}	

    /**
     * Faz a busca do saldo inicial (credito/debito) de uma determinada data mais recente.
     * 
     * @param dataUltimaAltr data das ultimas operacoes Zero
     * @return CSIBigDecimal
     */
    public CSIBigDecimal buscaSaldoInicialUltTransZ( Data dataUltimaAltr )
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        CSIBigDecimal resposta = CSIBigDecimal.ZERO;
        CSIBigDecimal temp = null;
        boolean primeiraVez = true;
        Data primeiraData = null;

        if ( dataUltimaAltr != null )
        {

            String comando = null;
            PreparedStatement ps1 = null;
            ResultSet rs1 = null;

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {

                con = stmtAutoBegin.getConnection();

                Data dataUltimaAltrInicio = new Data( dataUltimaAltr );
                dataUltimaAltrInicio.setHora( new Hora( 0, 0, 0 ) );
                // data com hora zerada

                CSIDebug.println( "Data inicial::" + dataUltimaAltrInicio.toString() );

                comando = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_SALDO_INICIAL_MOV_FINANCEIRA" );

                CSIDebug.println( "Comando::" + comando );

                ps1 = con.prepareStatement( comando );

                ps1.setDate( 1, ConversorTiposBanco.toSqlDate( dataUltimaAltrInicio ) );

                rs1 = ps1.executeQuery();

                if ( rs1 != null ) // itere no resultset(pois ele contem mais de uma
                // linha)
                {

                    while ( rs1.next() )
                    {

                        if ( primeiraVez )
                        {

                            Data data = ConversorTiposBanco.transformaData( rs1.getDate( 1 ) );

                            primeiraData = data;

                            String valor = rs1.getString( 2 );

                            if ( valor != null )
                            {
                                temp = new CSIBigDecimal( valor );
                            }

                            String tipoPagamento = rs1.getString( 3 );

                            if ( tipoPagamento.equalsIgnoreCase( "PAGTO_ADIANTAMENTO" ) )
                            {
                                resposta = resposta.subtract( temp );
                            }
                            else
                            // qualquer outro PAGTO
                            {
                                resposta = resposta.add( temp );
                            }

                            primeiraVez = false;
                            consOK = true;

                        }
                        else
                        { // demais linhas: soma apenas as da mesma data da primeira

                            Data data = ConversorTiposBanco.transformaData( rs1.getDate( 1 ) );

                            if ( data.dataIgual( primeiraData ) )
                            {

                                String valor = rs1.getString( 2 );

                                if ( valor != null )
                                {
                                    temp = new CSIBigDecimal( valor );
                                }

                                String tipoPagamento = rs1.getString( 3 );

                                if ( tipoPagamento.equalsIgnoreCase( "PAGTO_ADIANTAMENTO" ) )
                                {
                                    resposta = resposta.subtract( temp );
                                }
                                else
                                // qualquer outro PAGTO
                                {
                                    resposta = resposta.add( temp );
                                }

                            }
                            else
                            { // ja achou as tuplas necessarias - termina while
                                break;
                            }

                        }
                    } // fim do while !rs1.eof

                }

            }
            catch ( ExcecaoObjetoInexistente e )
            {

                e.printStackTrace();
                throw new ExcecaoErroCAD( e );

            }
            catch ( SQLException e )
            {
                e.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada( comando, e );
                return null;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
            }
            finally
            {
                closeResultSet( rs1 );
                closeStatement( ps1 );
                procAutoBeginBusca( autoBegin, consOK );

            }

            if ( consOK )
            {

                CSIDebug.println( "Consulta OK" );
                return resposta;

            }
            else
            {

                CSIDebug.println( "Erro" );

                throw new ExcecaoObjetoInexistente();
                // resultset vazio

            }

        }
        else
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal( "Null value for Data Ultima Alteracao" ) );
        }

    }

    /**
     * Verifica se existe documento com o numero informado.
     * 
     * @param numDoc
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     **/
    public boolean verificaExistenciaDocumento( String numDoc )
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        boolean resposta = false;

        if ( numDoc != null )
        {

            String comando = null;
            PreparedStatement ps1 = null;
            ResultSet rs1 = null;

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            boolean consOK = false;
            Connection con = null;

            try
            {

                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate( "BUSCA_EXISTENCIA_NUM_DOC" );
                CSIDebug.println( "Comando::" + comando );

                ps1 = con.prepareStatement( comando );
                ps1.setString( 1, numDoc );

                rs1 = ps1.executeQuery();

                if ( rs1 != null )
                {

                    if ( rs1.next() )
                    {

                        resposta = true;
                        consOK = true;

                    }
                    else
                    {

                        resposta = false;
                        consOK = true;

                    }

                }

            }
            catch ( ExcecaoObjetoInexistente e )
            {

                e.printStackTrace();
                throw new ExcecaoErroCAD( e );

            }
            catch ( SQLException e )
            {
                e.printStackTrace();
                getTratadorErrosSql().levantaExcecaoMapeada( comando, e );
                return false;
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
            }
            finally
            {
                closeResultSet( rs1 );
                closeStatement( ps1 );
                procAutoBeginBusca( autoBegin, consOK );
            }

            if ( consOK )
            {

                CSIDebug.println( "Consulta OK" );
                return resposta;

            }
            else
            {

                CSIDebug.println( "Erro" );

                throw new ExcecaoObjetoInexistente();

            }

        }
        else
        {
            throw new ExcecaoErroCAD( new ExcecaoLocal( "Null value for Data Ultima Alteracao" ) );
        }

    }

    public ResultQueryLight buscarMonitoramentoConsultaGenerica( String codigoSeq, Data dataInicial,
            Data dataFinal, String[] codigoTipoOcorrencia, String[] idfProcessoPrincipal,
            String[] idfLocalizacao, String[] severidade, String ocorrenciaErro )
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {

        ResultQueryLight qryLight = new ResultQueryLight();

        QueryLineLigth qryLine = null;
        Connection cnx = null;
        ResultSet rset = null;
        PreparedStatement pstmt = null;

        String query = null;
        String sqlCodigoTipoOcorrencia = null;
        String sqlIdfProcessoPrincipal = null;
        String sqlIdfLocalizacao = null;
        String sqlSeveridade = null;
        String sqlCodigoSeq = null;
        String sqlOrderBy = null;

        String sqlCondicoes = null;

        String sqlCondicao1 = null;
        String sqlCondicao2 = null;
        String sqlCondicao3 = null;
        String sqlCondicao4 = null;
        String sqlCondicao5 = null;
        String sqlCondicao6 = null;
        String sqlCondicao7 = null;

        String idf_proc_principal = null;
        String descricao = null;
        String cod_tipo_ocorr = null;
        String descr_tipo_ocorr = null;
        String severidade_ocorr = null;
        String status = null;
        String idf_maquina_ocorr = null;
        String mensagem_ocorr = null;
        String nome_sistema = null;
        String idf_localizacao = null;
        String origem_msg = null;
        String data_hora_ocorr = null;
        String seq_ocorrencia = null;
        String codigo_loja_imp = null;
        boolean autoBegin = false;

        CSIDebug.println( "RepositorioTransacoesRelacional::buscaMonitoramentoConsultaGenerica" );

        try
        {

            query = GerenciadorTemplateStatement
                    .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA" );

            // os valores sao inseridos entre aspas simples no SQL; aspas internas sao duplicadas
            sqlCodigoTipoOcorrencia = "";
            sqlCondicao1 = " ";
            if ( codigoTipoOcorrencia != null )
            {
                for ( int i = 0; i < codigoTipoOcorrencia.length; i++ )
                {
                    sqlCodigoTipoOcorrencia = sqlCodigoTipoOcorrencia + "'"
                            + ( codigoTipoOcorrencia[i] == null ? null : codigoTipoOcorrencia[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlCodigoTipoOcorrencia = sqlCodigoTipoOcorrencia.substring( 0, sqlCodigoTipoOcorrencia.length() - 1 );
                sqlCondicao1 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO1" );
                sqlCondicao1 = GerenciadorTemplateStatement.preencheString( sqlCondicao1, "?",
                        sqlCodigoTipoOcorrencia );
                sqlCondicao1 += " ";
            }

            sqlCondicao2 = " ";
            if ( dataInicial != null && dataFinal != null )
            {
                sqlCondicao2 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO2" );
                sqlCondicao2 = GerenciadorTemplateStatement.preencheString( sqlCondicao2, "?1",
                        dataInicial.dataToString() );
                sqlCondicao2 = GerenciadorTemplateStatement.preencheString( sqlCondicao2, "?2",
                        dataFinal.dataToString() );
                sqlCondicao2 += " ";
            }

            sqlIdfProcessoPrincipal = "";
            sqlCondicao3 = " ";
            if ( idfProcessoPrincipal != null )
            {
                for ( int i = 0; i < idfProcessoPrincipal.length; i++ )
                {
                    sqlIdfProcessoPrincipal = sqlIdfProcessoPrincipal + "'"
                            + ( idfProcessoPrincipal[i] == null ? null : idfProcessoPrincipal[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlIdfProcessoPrincipal = sqlIdfProcessoPrincipal.substring( 0,
                        sqlIdfProcessoPrincipal.length() - 1 );
                sqlCondicao3 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO3" );
                sqlCondicao3 = GerenciadorTemplateStatement.preencheString( sqlCondicao3, "?",
                        sqlIdfProcessoPrincipal );
                sqlCondicao3 += " ";
            }

            sqlIdfLocalizacao = "";
            sqlCondicao4 = " ";
            if ( idfLocalizacao != null )
            {
                for ( int i = 0; i < idfLocalizacao.length; i++ )
                {
                    sqlIdfLocalizacao = sqlIdfLocalizacao + "'"
                            + ( idfLocalizacao[i] == null ? null : idfLocalizacao[i].replaceAll( "'", "''" ) )
                            + "' ,";
                }
                sqlIdfLocalizacao = sqlIdfLocalizacao.substring( 0, sqlIdfLocalizacao.length() - 1 );
                sqlCondicao4 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO4" );
                sqlCondicao4 = GerenciadorTemplateStatement.preencheString( sqlCondicao4, "?",
                        sqlIdfLocalizacao );
                sqlCondicao4 += " ";
            }

            sqlSeveridade = "";
            sqlCondicao5 = " ";
            if ( severidade != null )
            {
                for ( int i = 0; i < severidade.length; i++ )
                {
                    sqlSeveridade = sqlSeveridade + "'"
                            + ( severidade[i] == null ? null : severidade[i].replaceAll( "'", "''" ) ) + "' ,";
                }
                sqlSeveridade = sqlSeveridade.substring( 0, sqlSeveridade.length() - 1 );
                sqlCondicao5 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO5" );
                sqlCondicao5 = GerenciadorTemplateStatement.preencheString( sqlCondicao5, "?",
                        sqlSeveridade );
                sqlCondicao5 += " ";
            }

            sqlCondicao6 = " ";

            sqlCodigoSeq = "";
            sqlCondicao7 = " ";
            if ( codigoSeq != null && codigoSeq.trim().length() > 0 )
            {
                sqlCodigoSeq = codigoSeq.replaceAll( "'", "''" );
                sqlCondicao7 = GerenciadorTemplateStatement
                        .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_CONDICAO7" );
                sqlCondicao7 = GerenciadorTemplateStatement.preencheString( sqlCondicao7, "?",
                        sqlCodigoSeq );
                sqlCondicao7 += " ";
            }

            sqlOrderBy = GerenciadorTemplateStatement
                    .getTemplate( "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORDER_BY" );

            sqlCondicoes = sqlCondicao1 + sqlCondicao2 + sqlCondicao3 + sqlCondicao4 + sqlCondicao5
                    + sqlCondicao6 + sqlCondicao7 + sqlOrderBy;

            query = GerenciadorTemplateStatement.preencheString( query, "#CONDICOES#", sqlCondicoes );

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            autoBegin = stmtAutoBegin.getAutoBegin();

            cnx = stmtAutoBegin.getConnection();
            pstmt = cnx.prepareStatement( query );

            rset = pstmt.executeQuery();

            while ( rset.next() )
            {

                if ( rset.getString( "idf_proc_principal" ) != null )
                {
                    idf_proc_principal = rset.getString( "idf_proc_principal" ).trim();
                }
                else
                {
                    idf_proc_principal = "-";
                }

                if ( rset.getString( "descricao" ) != null )
                {
                    descricao = rset.getString( "descricao" ).trim();
                }
                else
                {
                    descricao = "-";
                }

                if ( rset.getString( "cod_tipo_ocorr" ) != null )
                {
                    cod_tipo_ocorr = rset.getString( "cod_tipo_ocorr" ).trim();
                }
                else
                {
                    cod_tipo_ocorr = "-";
                }

                if ( rset.getString( "descr_tipo_ocorr" ) != null )
                {
                    descr_tipo_ocorr = rset.getString( "descr_tipo_ocorr" ).trim();
                }
                else
                {
                    descr_tipo_ocorr = "-";
                }

                if ( rset.getString( "data_hora_ocorr" ) != null )
                {
                    data_hora_ocorr = rset.getString( "data_hora_ocorr" ).trim();
                }
                else
                {
                    data_hora_ocorr = "-";
                }

                if ( rset.getString( "severidade" ) != null )
                {
                    severidade_ocorr = rset.getString( "severidade" ).trim();
                }
                else
                {
                    severidade_ocorr = "-";
                }

                if ( rset.getString( "desc_status" ) != null )
                {
                    status = rset.getString( "desc_status" ).trim();
                }
                else
                {
                    status = "-";
                }

                if ( rset.getString( "idf_maquina_ocorr" ) != null )
                {
                    idf_maquina_ocorr = rset.getString( "idf_maquina_ocorr" ).trim();
                }
                else
                {
                    idf_maquina_ocorr = "-";
                }

                if ( rset.getString( "mensagem_ocorr" ) != null )
                {
                    mensagem_ocorr = rset.getString( "mensagem_ocorr" ).trim();
                }
                else
                {
                    mensagem_ocorr = "-";
                }

                if ( rset.getString( "nome_sistema" ) != null )
                {
                    nome_sistema = rset.getString( "nome_sistema" ).trim();
                }
                else
                {
                    nome_sistema = "-";
                }

                if ( rset.getString( "idf_localizacao" ) != null )
                {
                    idf_localizacao = rset.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    idf_localizacao = "-";
                }

                if ( rset.getString( "origem_msg" ) != null )
                {
                    origem_msg = rset.getString( "origem_msg" ).trim();
                }
                else
                {
                    origem_msg = "-";
                }

                if ( rset.getString( "seq_ocorrencia" ) != null )
                {
                    seq_ocorrencia = rset.getString( "seq_ocorrencia" ).trim();
                }
                else
                {
                    seq_ocorrencia = "-";
                }

                if ( rset.getString( "codigo_loja_imp" ) != null )
                {
                    codigo_loja_imp = rset.getString( "codigo_loja_imp" ).trim();
                }
                else
                {
                    codigo_loja_imp = "-";
                }
                qryLine = new QueryLineLigth();

                qryLine.adicionaColuna( idf_proc_principal );
                qryLine.adicionaColuna( descricao );
                qryLine.adicionaColuna( cod_tipo_ocorr );
                qryLine.adicionaColuna( descr_tipo_ocorr );
                qryLine.adicionaColuna( data_hora_ocorr );
                qryLine.adicionaColuna( severidade_ocorr );
                qryLine.adicionaColuna( status );
                qryLine.adicionaColuna( idf_maquina_ocorr );
                qryLine.adicionaColuna( mensagem_ocorr );
                qryLine.adicionaColuna( nome_sistema );
                qryLine.adicionaColuna( idf_localizacao );
                qryLine.adicionaColuna( origem_msg );
                qryLine.adicionaColuna( seq_ocorrencia );
                qryLine.adicionaColuna( codigo_loja_imp );

                qryLight.adicionaLinha( qryLine );

            }

        }
        catch ( ExcecaoObjetoInexistente e )
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD( e );
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
            getTratadorErrosSql().levantaExcecaoMapeada( query, e );
            qryLight = null;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
        }
        finally
        {
            closeResultSet( rset );
            closeStatement( pstmt );
            closeConnectionAutoBegin( autoBegin );
        }

        return qryLight;

    }

    /**
     * Monitoramento de automacao comercial, busca os codigos das possiveis origens de gravacao
     * das mensagens de monitoramento
     * 
     * @param codOrigem codigo de origem a ser pesquisada
     * @return ResultQueryLight
     */
    public ResultQueryLight buscarMonitoramentoOrigemRequisicao( String codOrigem )
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {

        ResultQueryLight qryLight = new ResultQueryLight();
        QueryLineLigth qryLine = null;

        PreparedStatement psBusca = null;
        ResultSet resBusca = null;
        String template = null;
        String templateSql = null;

        String idfOrigem = null;
        String descricao = null;
        boolean autoBegin = false;

        CSIDebug.println( "RepositorioTransacoesRelacional::buscarMonitoramentoOrigemRequisicao" );

        template = "BUSCA_MONITORAMENTO_CONSULTA_GENERICA_ORIGEM";

        try
        {

            StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
            autoBegin = stmtAutoBegin.getAutoBegin();

            templateSql = this.getTemplate( template );

            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement( templateSql );

            // Montagem da pesquisa
            if ( codOrigem != null )
            {
                psBusca.setString( 1, codOrigem );
            }

            resBusca = psBusca.executeQuery();

            while ( resBusca.next() )
            {

                if ( resBusca.getString( "idf_localizacao" ) != null )
                {
                    idfOrigem = resBusca.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    idfOrigem = "-";
                }

                if ( resBusca.getString( "idf_localizacao" ) != null )
                {
                    descricao = resBusca.getString( "idf_localizacao" ).trim();
                }
                else
                {
                    descricao = "-";
                }

                qryLine = new QueryLineLigth();

                qryLine.adicionaColuna( idfOrigem );
                qryLine.adicionaColuna( descricao );

                qryLight.adicionaLinha( qryLine );
            }

        }
        catch ( SQLException e )
        {
            qryLight = null;

            getTratadorErrosSql().levantaExcecaoMapeada( "", e );
        }
        catch ( ExcecaoErroCAD e )
        {
            qryLight = null;
            throw e;
        }
        catch ( Exception e )
        {
            qryLight = null;
        }
        finally
        {
            closeResultSet( resBusca );
            closeStatement( psBusca );
            closeConnectionAutoBegin( autoBegin );
        }

        return qryLight;

    }

	/**
	 * Busca todos os dados do processo principal
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoProcessoPrincipal
	 */
	public ResultQueryLight buscarMonitoramentoProcessoPrincipal(
			String codProcessoPrincipal) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
		QueryLineLigth qryLine = null;
		PreparedStatement psBusca = null;
    	ResultSet resBusca = null;
    	String template = null;
    	String templateSql = null;
    	String pCodigo = null;
    	String pDescricao = null;
    	boolean autoBegin = false;
    	
    	CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoProcessoPrincipal");
    	
    	// A null code selects the template that lists every main process and binds no parameter;
    	// otherwise the single-process template takes the code as parameter 1.
    	if (codProcessoPrincipal != null) {
    		template = "BUSCA_MONITORAMENTO_PROCESSO_PRINCIPAL";
    	}
    	else {
    		template = "BUSCA_MONITORAMENTO_PROCESSOS_PRINCIPAL";
    	}
    	
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			templateSql = getTemplate(template);        	

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(templateSql);
    		if (codProcessoPrincipal != null) {
    			psBusca.setString(1, codProcessoPrincipal);
    		}

			
			resBusca = psBusca.executeQuery();
	    	while(resBusca.next()) {
	    		
	    		// Null columns become "-" so every line always has two columns.
	    		if (resBusca.getString ("idf_proc_principal") != null) {
		    		pCodigo = resBusca.getString ("idf_proc_principal");
		    		// String is immutable and the result of trim() is discarded, so padding is
		    		// kept.
		    		pCodigo.trim ();
	    		}
	    		else {
	    			pCodigo = "-";
	    		}
	
	    		if (resBusca.getString ("descricao") != null) {
		    		pDescricao = resBusca.getString ("descricao");
		    		pDescricao.trim ();
	    		}
	    		else {
	    			pDescricao = "-";
	    		}

	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (pCodigo);
	    		qryLine.adicionaColuna (pDescricao);
	    		qryLight.adicionaLinha (qryLine);
	    	}
	    	
		} catch (SQLException e) {
			qryLight = null;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (ExcecaoErroCAD e) {
			qryLight = null;
			throw e;
		} catch (Exception e) {
			qryLight = null;
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	/**
	 * Busca todos os dados dos Tipos de Ocorrencia 
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoTiposOcorrencia
	 */
	public ResultQueryLight buscarMonitoramentoTiposOcorrencia(
			String codTipoOcorrencia) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
		QueryLineLigth qryLine = null;
		PreparedStatement psBusca = null;
    	ResultSet resBusca = null;
    	String template = null;
    	String templateSql = null;
    	String pCodigo = null;
    	String pDescricao = null;
    	String pIdfProcessoPrincipal = null;
    	boolean pEOcorrenciaErro = false;
    	boolean pGravaLog = false;
    	Date pDataInclusao;
    	boolean autoBegin = false;
    	int pNumeroVersao = 0;
    	int pPeriodicidadeLimpeza = 0;
    	int pSeveridade = 0;
    	
    	CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoTiposOcorrencia");
    	
    	// A null code lists every occurrence type, with no bind parameter.
    	if (codTipoOcorrencia != null) {
    		template = "BUSCA_MONITORAMENTO_TP_OCORR";
    	}
    	else {
    		template = "BUSCA_MONITORAMENTO_TPS_OCORR";
    	}
    	
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			templateSql = getTemplate(template);        	

			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(templateSql);
    		if (codTipoOcorrencia != null) {
    			psBusca.setString(1, codTipoOcorrencia);
    		}

			
			resBusca = psBusca.executeQuery();
	    	while(resBusca.next()) {
	    		
	    		if (resBusca.getString ("cod_tipo_ocorr") != null) {
		    		pCodigo = resBusca.getString ("cod_tipo_ocorr");
		    		pCodigo.trim ();
	    		}
	    		else {
	    			pCodigo = "-";
	    		}
	
	    		if (resBusca.getString ("descr_tipo_ocorr") != null) {
		    		pDescricao = resBusca.getString ("descr_tipo_ocorr");
		    		pDescricao.trim ();
	    		}
	    		else {
	    			pDescricao = "-";
	    		}

	    		if (resBusca.getString("idf_proc_principal") != null) {
	    			pIdfProcessoPrincipal =	resBusca.getString("idf_proc_principal");
	    			pIdfProcessoPrincipal.trim();
	    		}
	    		else {
	    			pIdfProcessoPrincipal = "-";
	    		}
	    		
	    		// The null check is made with getString because getInt returns 0 for SQL NULL and
	    		// cannot distinguish it.
	    		if (resBusca.getString("severidade") != null) {
	    			pSeveridade =	resBusca.getInt("severidade");
	    		}
	    		else {
	    			pSeveridade = 0;
	    		}

	    		if (resBusca.getString("ind_grava_log") != null) {
	    			pGravaLog =	ConversorTiposBanco.stringToBoolean(resBusca.getString("ind_grava_log"));
	    		}
	    		else {
	    			pGravaLog = false;
	    		}

	    		if (resBusca.getString("periodic_limpeza") != null) {
	    			pPeriodicidadeLimpeza =	resBusca.getInt("periodic_limpeza");
	    		}
	    		else {
	    			pPeriodicidadeLimpeza = 0;
	    		}

	    		if (resBusca.getString("ind_e_ocorr_erro") != null) {
	    			pEOcorrenciaErro = ConversorTiposBanco.stringToBoolean(resBusca.getString("ind_e_ocorr_erro"));
	    		}
	    		else {
	    			pEOcorrenciaErro = false;
	    		}

	    		// When the inclusion date is missing, the date built by new Data() is used
	    		// instead.
	    		if (resBusca.getDate("data_hora_incl") != null) {
	    			pDataInclusao = resBusca.getDate("data_hora_incl");
	    		}
	    		else {
	    			pDataInclusao = (new Data()).toDate();
	    		}

	    		if (resBusca.getString("numero_versao") != null) {
	    			pNumeroVersao =	resBusca.getInt("numero_versao");
	    		}
	    		else {
	    			pNumeroVersao = 0;
	    		}

	    		
	    		// Column order is fixed and read by position: process, severity, code,
	    		// description, log flag, cleaning period, error flag, inclusion date, version.
	    		// Numbers and booleans go out as text.
	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (pIdfProcessoPrincipal);
	    		qryLine.adicionaColuna (String.valueOf(pSeveridade));
	    		qryLine.adicionaColuna (pCodigo);
	    		qryLine.adicionaColuna (pDescricao);
	    		qryLine.adicionaColuna (String.valueOf(pGravaLog));
	    		qryLine.adicionaColuna (String.valueOf(pPeriodicidadeLimpeza));
	    		qryLine.adicionaColuna (String.valueOf(pEOcorrenciaErro));
	    		qryLine.adicionaColuna (pDataInclusao);
	    		qryLine.adicionaColuna (String.valueOf(pNumeroVersao));
	    		qryLight.adicionaLinha (qryLine);
	    		
	    	}
	    	
		} catch (SQLException e) {
			qryLight = null;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (ExcecaoErroCAD e) {
			qryLight = null;
			throw e;
		} catch (Exception e) {
			qryLight = null;
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	/**
	 * Busca todos os dados dos tamanhos atuais das filas nas lojas 
	 * 
	 * @see IntRepositorioTransacoes#buscarMonitoramentoConsultaFilasLojas
	 */
	public ResultQueryLight buscarMonitoramentoConsultaFilasLojas(
			String[] paramIdfLocalizacao) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {		
		ResultQueryLight qryLight = new ResultQueryLight ();
    	QueryLineLigth qryLine = null;
    	Connection cnx = null;
    	ResultSet rset = null;
    	Statement stmt = null;
    	String query = null;
    	String sqlIdfLocalizacao = null;

    	//Controle de coluna
    	String idfLocalizacao = null;
    	
    	Data dataOcorrencia = null;
    	Hora horaOcorrencia = null;
    	    	
    	long tamanhoFila = 0;
    	
    	boolean autoBegin = false;    	    	
    	
		try {

    		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    		autoBegin = stmtAutoBegin.getAutoBegin();
    		
    		query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_FILAS_LOJAS");
    		
    		// Values are inlined into the SQL text instead of bound, because the number of
    		// locations varies; that is why quotes are doubled above.
    		sqlIdfLocalizacao = "";

    		for (int i = 0; i < paramIdfLocalizacao.length; i++) {
    			// Aspas simples duplicadas para o valor não encerrar o literal SQL
    			sqlIdfLocalizacao = sqlIdfLocalizacao + "'"
    					+ (paramIdfLocalizacao[i] == null ? null : paramIdfLocalizacao[i].replace("'", "''"))
    					+ "' ,";
    		}					

    		// Drops the trailing comma from the IN list. An empty array makes substring(0, -1)
    		// throw, and the generic catch wraps that in ExcecaoErroCAD.
    		sqlIdfLocalizacao = sqlIdfLocalizacao.substring(0, sqlIdfLocalizacao.length() - 1);

    		query = GerenciadorTemplateStatement.preencheString(query, 
    				"#IDF_LOCALIZACAO#", sqlIdfLocalizacao);
    	
    		cnx = stmtAutoBegin.getConnection();    		
    		stmt = cnx.createStatement();
    		rset = stmt.executeQuery(query);
	   		    	    		
 	   		while(rset.next()) {
 	   			
 	   			if (rset.getDate("data_hora_ocorr") != null) {
	    			dataOcorrencia = ConversorTiposBanco.transformaDataComHora(rset.getDate("data_hora_ocorr"));
	    		}
	    		else {
	    			dataOcorrencia = null;
	    		}
	    		
	   			// Date and time are read separately from the same data_hora_ocorr column and
	   			// returned as two columns.
	   			if (rset.getTime("data_hora_ocorr") != null) {
	    			horaOcorrencia = ConversorTiposBanco.transformaHora(rset.getTime("data_hora_ocorr"));
	    		}
	    		else {
	    			horaOcorrencia = null;
	    		}
	   			
	   			if (rset.getString("idf_localizacao") != null) {
	    			idfLocalizacao = rset.getString("idf_localizacao");
	    			idfLocalizacao.trim();
	    		}
	    		else {
	    			idfLocalizacao = "-";
	    		}

	    		// getLong returns 0 for a NULL tam_atual_fila, so a missing size and an empty
	    		// queue look the same.
	    		tamanhoFila = rset.getLong("tam_atual_fila");	    		
	    		
	    		qryLine = new QueryLineLigth ();
	    		qryLine.adicionaColuna (dataOcorrencia);
	    		qryLine.adicionaColuna (horaOcorrencia);
	    		qryLine.adicionaColuna (idfLocalizacao);	    		
	    		qryLine.adicionaColuna(String.valueOf(tamanhoFila));

	    		qryLight.adicionaLinha (qryLine);	    		
 	   		
 	   		}//fim do while
	   
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			e.printStackTrace();
        	getTratadorErrosSql().levantaExcecaoMapeada(query, e);
        	qryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeResultSet(rset);
			closeStatement(stmt);					
        	closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	/**
	 * @see IntRepositorioTransacoes#buscarMonitoramentoConsultaSinteticaUpload
	 */
	public ResultQueryLight buscarMonitoramentoConsultaSinteticaUpload
			(String[] codigoLojas, Data dataInicial, Data dataFinal,
					String[] statusMovimento) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
		
		ResultQueryLight queryLight = new ResultQueryLight ();
    	QueryLineLigth queryLine = null;
		PreparedStatement prepStmtMov = null;
    	PreparedStatement prepStmt = null;
    	Connection conn = null;
    	String queryMov = null;
    	String query = null;
    	String queryParam1 = null;
    	String queryParam2 = null;
    	String queryParam3 = null;
    	
    	//Variáveis de controle das linhas do result query light
    	String loja = null;
    	String lojaTmp = null;
    	String status = null;
    	String sqlCodigoLojas = null;
    	String sqlStatusMovimento = null;
    	String sqlStatusMovimentoParam = null;
    	Data dataTransacao = null;
    	Data dataTransacaoTmp = null;
    	
    	//Controle das colunas
    	long qtdTransacoes = 0;
    	long totalTransacoes = 0;
    	long totalTransacoesProcessadas = 0;
    	long totalTransacoesAndamento = 0;
    	long totalTransacoesErro = 0;
    	
    	//Variáveis para controle de status
    	boolean possuiRegistro = false;
    	boolean transacoesOk = false;
    	boolean transacoesErro = false;
    	boolean transacaoAndamento = false;
    	boolean lojaSemMovimento = false;
    	
    	ResultSet resBuscaTransacoes = null;
    	ResultSet resBuscaMov = null;
    	
    	boolean autoBegin = false;    	    	
    	
		try { 
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			conn = stmtAutoBegin.getConnection();
			
			queryMov = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_MOVIMENTO");
			
			query = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES");
			
			queryParam1 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM1");
			
			queryParam2 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM2");
			
			queryParam3 = GerenciadorTemplateStatement.getTemplate(
					"BUSCA_MONITORAMENTO_CONSULTA_SINTETICA_UPLOAD_TRANSACOES_PARAM3");
			
	    	
	    	sqlCodigoLojas = "";
	    	
	    	// A null store array leaves ?1 in both templates unreplaced. An empty, non-null array
	    	// makes substring(0, -1) throw, which ends up as ExcecaoErroCAD.
	    	if (codigoLojas != null) {    		
	    		
	    		for (int i = 0; i < codigoLojas.length; i++) {				
					sqlCodigoLojas = sqlCodigoLojas + "'"
							+ (codigoLojas[i] == null ? null : codigoLojas[i].replace("'", "''"))
							+ "' ,";
				}						
	    		
	    		// Drops the trailing comma. Example: {"1","2"} gives "'1' ,'2' ," and then "'1'
	    		// ,'2' ".
	    		sqlCodigoLojas = sqlCodigoLojas.substring(0, sqlCodigoLojas.length() - 1);    			
	    		query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?1", sqlCodigoLojas);    		
	    		queryMov = GerenciadorTemplateStatement.preencheString(queryMov, 
					"?1", sqlCodigoLojas);
	    	}
	    	
	    	// Status codes are matched after trim and ignoring case; unknown codes and null
	    	// entries set no flag. If no flag is set, the result is empty.
	    	if (statusMovimento != null) {    		
	    		
	    		for (int i = 0; i < statusMovimento.length; i++) {
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("PR")) {
	    				transacoesOk = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("SM")) {
	    				lojaSemMovimento = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("ER")) {
	    				transacoesErro = true;
	    			}
	    			if (statusMovimento[i] != null && statusMovimento[i].trim().equalsIgnoreCase("TA")) {
	    				transacaoAndamento = true;
	    			}
	    		}	    			    			    	
	    	}
	    	
	    	//Caso o usuário tenha selecionado lojas sem movimento
	    	if (lojaSemMovimento) {
	    		prepStmtMov = conn.prepareStatement(queryMov);				
				prepStmtMov.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
				prepStmtMov.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
				resBuscaMov = prepStmtMov.executeQuery();
				
				while (resBuscaMov.next()) {
										
					if (resBuscaMov.getString("NUMERO_LOJA") != null) {
						loja = resBuscaMov.getString("NUMERO_LOJA");
					}
					else {
						loja = "-";
					}
					
					//Adiciona linha no query light
					queryLine = new QueryLineLigth ();
					queryLine.adicionaColuna (loja);
					queryLine.adicionaColuna (new Data (1, 1, 1900));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					queryLine.adicionaColuna(new String("0"));
					
					queryLight.adicionaLinha (queryLine);					
				}				
	    	}

	    	//Caso o usuário tenha selecionado transações processadas,
	    	//com erro ou em andamento
	    	if (transacoesOk || transacoesErro || transacaoAndamento) {    		    				    		    					    			    	

	    		// The ?2 filter lists every requested status, including SM and TA, not only PR and
	    		// ER. When only TA is chosen the placeholder is blanked and ?3 alone restricts the
	    		// query.
	    		if ( (transacoesOk || transacoesErro) ) {
	    			
					sqlStatusMovimento = "";
							    		
					if (statusMovimento != null) {    		
			    		
			    		for (int i = 0; i < statusMovimento.length; i++) {				
							sqlStatusMovimento = sqlStatusMovimento + "'"
									+ (statusMovimento[i] == null ? null : statusMovimento[i].replace("'", "''"))
									+ "' ,";
						}						
		    		
			    		sqlStatusMovimento = sqlStatusMovimento.substring(0, sqlStatusMovimento.length() - 1);    			
			    		
			    		sqlStatusMovimentoParam = GerenciadorTemplateStatement.preencheString(queryParam1, 
		    					"#STATUS#", sqlStatusMovimento);
			    		
			    		query = GerenciadorTemplateStatement.preencheString(query, 
		    					"?2", sqlStatusMovimentoParam);
			    	}
				}
	    		else {
	    			query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?2", " ");	    			
	    		}
				
				// ?3 takes PARAM2 when TA is combined with PR or ER and PARAM3 when TA is alone.
				// Every path replaces ?2 and ?3, so no placeholder reaches prepareStatement.
				if (transacaoAndamento && (transacoesOk || transacoesErro)) {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " " + queryParam2);
				}
				else if (transacaoAndamento && !transacoesOk && !transacoesErro) {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " " + queryParam3);
				}
				else {
					query = GerenciadorTemplateStatement.preencheString(query, 
	    					"?3", " ");
				}
				
		    	prepStmt = conn.prepareStatement(query);
		    	
		    	prepStmt.setDate(1, ConversorTiposBanco.toSqlDate(dataInicial));
		    	prepStmt.setDate(2, ConversorTiposBanco.toSqlDate(dataFinal));
		    	
		    	resBuscaTransacoes = prepStmt.executeQuery();
		    	
		    	while(resBuscaTransacoes.next()) {
		    		
		    		// Control-break totalization: rows must come ordered by store and date,
		    		// because a new output line is emitted only when the store or the day changes
		    		// from the previous row.
		    		possuiRegistro = true;
		    			    		
		    		if (resBuscaTransacoes.getDate("DATA_TRANSACAO") != null) {
			    		dataTransacao = ConversorTiposBanco.transformaData(resBuscaTransacoes.getDate("DATA_TRANSACAO"));
		    		}
		    		
		    		if (resBuscaTransacoes.getString("NUMERO_LOJA") != null) {
			    		loja = resBuscaTransacoes.getString("NUMERO_LOJA");
		    		}

		    		if (resBuscaTransacoes.getString("STATUS_INTEGRACAO") != null) {
			    		status = resBuscaTransacoes.getString("STATUS_INTEGRACAO");
		    		}		    		
					
					if (dataTransacaoTmp == null) {
						dataTransacaoTmp = dataTransacao;
					}
					if (lojaTmp == null) {
						lojaTmp = loja;						
					}
														
					// dataTransacao and loja keep their previous row's value when the columns are
					// null, so a null date on the first row leaves dataTransacao null and this
					// comparison throws; the generic catch then turns it into ExcecaoErroCAD.
					if (!dataTransacao.equalsSemHora(dataTransacaoTmp) ||
							!loja.equalsIgnoreCase(lojaTmp)) {
						
						//Adiciona linha no query light
						queryLine = new QueryLineLigth ();
						queryLine.adicionaColuna (lojaTmp);
			    		queryLine.adicionaColuna (dataTransacaoTmp);
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoes));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesProcessadas));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesAndamento));
			    		queryLine.adicionaColuna (String.valueOf(totalTransacoesErro));
			    		
			    		queryLight.adicionaLinha (queryLine);
			    		
			    		//Reinicia os contadores
			    		totalTransacoes = 0;
						totalTransacoesProcessadas = 0;
						totalTransacoesAndamento = 0;
						totalTransacoesErro = 0;
					}
					
					// Store and status are read again here with "-" as the fallback, so the group
					// key in lojaTmp can differ from the one compared above when NUMERO_LOJA is
					// null.
					qtdTransacoes = resBuscaTransacoes.getLong("TRANSACOES");
					
					if (resBuscaTransacoes.getString("NUMERO_LOJA") != null) {
			    		loja = resBuscaTransacoes.getString("NUMERO_LOJA");
		    		}
		    		else {
		    			loja = "-";
		    		}

		    		if (resBuscaTransacoes.getString("STATUS_INTEGRACAO") != null) {
			    		status = resBuscaTransacoes.getString("STATUS_INTEGRACAO");
		    		}
		    		else {
		    			status = "-";
		    		}
						    		
		    		//Totalizando transações
		    		totalTransacoes += qtdTransacoes;
		    		// Each row's count goes into exactly one of the three buckets, so processed +
		    		// in progress + error always equals the total. Example: rows PR=5, ER=2, XX=3
		    		// give 10, 5, 3, 2.
		    		if (status.equalsIgnoreCase("PR")) {
		    			totalTransacoesProcessadas += qtdTransacoes;
		    		}
		    		if (!status.equalsIgnoreCase("PR") &&
		    				!status.equalsIgnoreCase("ER")) {
		    			totalTransacoesAndamento += qtdTransacoes;
		    		}
		    		if (status.equalsIgnoreCase("ER")) {
		    			totalTransacoesErro += qtdTransacoes;
		    		}		    		
					
					// These keys are used as the previous row's values on the next iteration.
					dataTransacaoTmp = dataTransacao;
					lojaTmp = loja;
		    	}//fim do while											    	
				
				
				// The last group is never flushed inside the loop, so it is emitted here;
				// possuiRegistro keeps an empty result from producing a line of zeros.
				if (possuiRegistro) {
					//Adiciona linha no query light
					queryLine = new QueryLineLigth ();
					queryLine.adicionaColuna (loja);
		    		queryLine.adicionaColuna (dataTransacao);
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoes));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesProcessadas));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesAndamento));
		    		queryLine.adicionaColuna (String.valueOf(totalTransacoesErro));
		    		
		    		queryLight.adicionaLinha (queryLine);
				}
		    	
	    	}//fim if (transacoesOk || transacoesErro || transacaoAndamento)

	   
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			e.printStackTrace();
        	getTratadorErrosSql().levantaExcecaoMapeada(query, e);
        	queryLight = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Both result sets and statements are closed whether or not their branch ran; the
			// close helpers receive null for a branch that never ran.
			closeResultSet(resBuscaTransacoes);
			closeResultSet(resBuscaMov);
			closeStatement(prepStmt);
			closeStatement(prepStmtMov);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return queryLight;
	}

	public ResultQueryLight buscarMonitoramentoConsultaOcorrenciaDetalhe(String codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{

		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;
		
		String seq_ocorrencia     = null;
		String descr_tipo_ocorr   = null;
		String idf_localizacao    = null;
		String data_hora_ocorr    = null;
		String codigo_loja_imp    = null;
		String status      = null;
		String idf_proc_principal = null;
		
		String cod_tipo_ocorr = null;
		String severidade     = null;
		String idf_maquina_ocorr = null;
		String mensagem_ocorr = null;
		String nome_sistema = null;
		String ind_pai_ocorr = null;
		String qtd_reg_lidos = null;
		String qtd_reg_gravados = null;
		String nome_tabela = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoConsultaOcorrenciaDetalhe");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ANALITICA";

		try
		{
			try 
			{
				// The auto-begin flag is read first so that the finally block knows how to release
				// the connection. If getting the statement fails, the flag stays false.
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();
				psBusca = con.prepareStatement(templateSql);

				// The template must have exactly one placeholder, bound here to the occurrence
				// code. A null code is passed to the driver as is.
				psBusca.setString(1, codigo);

				rset = psBusca.executeQuery();
				// No matching rows gives an empty result, not null and not
				// ExcecaoObjetoInexistente. Every column is reassigned in each branch, so no value
				// carries over from one row to the next.
				while (rset.next())
				{
					// Each column follows the same rule: null becomes "-", anything else is
					// trimmed. A value of only spaces therefore becomes an empty string, not "-".
					// Each column is read twice, once for the test and once for the value.
					if (rset.getString("idf_proc_principal") != null){
						idf_proc_principal = rset.getString("idf_proc_principal");
						idf_proc_principal = idf_proc_principal.trim();
					}
					else{
						idf_proc_principal = "-";
					}
					if (rset.getString("cod_tipo_ocorr") != null){
						cod_tipo_ocorr = rset.getString("cod_tipo_ocorr");
						cod_tipo_ocorr = cod_tipo_ocorr.trim();
					}
					else{
						cod_tipo_ocorr = "-";
					}
					if (rset.getString("descr_tipo_ocorr") != null){
						descr_tipo_ocorr = rset.getString("descr_tipo_ocorr");
						descr_tipo_ocorr = descr_tipo_ocorr.trim();
					}
					else{
						descr_tipo_ocorr = "-";
					}
					if (rset.getString("data_hora_ocorr") != null){
						data_hora_ocorr = rset.getString("data_hora_ocorr");
						data_hora_ocorr = data_hora_ocorr.trim();
					}
					else{
						data_hora_ocorr = "-";
					}
					if (rset.getString("severidade") != null){
						severidade = rset.getString("severidade");
						severidade = severidade.trim();
					}
					else{
						severidade = "-";
					}
					// The row's status field comes from the desc_status column, not from a column
					// named status.
					if (rset.getString("desc_status") != null){
						status = rset.getString("desc_status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					if (rset.getString("idf_maquina_ocorr") != null){
						idf_maquina_ocorr = rset.getString("idf_maquina_ocorr");
						idf_maquina_ocorr = idf_maquina_ocorr.trim();
					}
					else{
						idf_maquina_ocorr = "-";
					}
					if (rset.getString("mensagem_ocorr") != null){
						mensagem_ocorr = rset.getString("mensagem_ocorr");
						mensagem_ocorr = mensagem_ocorr.trim();
					}
					else{
						mensagem_ocorr = "-";
					}
					if (rset.getString("nome_sistema") != null){
						nome_sistema = rset.getString("nome_sistema");
						nome_sistema = nome_sistema.trim();
					}
					else{
						nome_sistema = "-";
					}
					if (rset.getString("idf_localizacao") != null){
						idf_localizacao = rset.getString("idf_localizacao");
						idf_localizacao = idf_localizacao.trim();
					}
					else{
						idf_localizacao = "-";
					}
					if (rset.getString("seq_ocorrencia") != null){
						seq_ocorrencia = rset.getString("seq_ocorrencia");
						seq_ocorrencia = seq_ocorrencia.trim();
					}
					else{
						seq_ocorrencia = "-";
					}
					if (rset.getString("codigo_loja_imp") != null){
						codigo_loja_imp = rset.getString("codigo_loja_imp");
						codigo_loja_imp = codigo_loja_imp.trim();
					}
					else{
						codigo_loja_imp = "-";
					}
					if (rset.getString("ind_pai_ocorr") != null){
						ind_pai_ocorr = rset.getString("ind_pai_ocorr");
						ind_pai_ocorr = ind_pai_ocorr.trim();
					}
					else{
						ind_pai_ocorr = "-";
					}
					if (rset.getString("qtd_reg_gravados") != null){
						qtd_reg_gravados = rset.getString("qtd_reg_gravados");
						qtd_reg_gravados = qtd_reg_gravados.trim();
					}
					else{
						qtd_reg_gravados = "-";
					}
					if (rset.getString("qtd_reg_lidos") != null){
						qtd_reg_lidos = rset.getString("qtd_reg_lidos");
						qtd_reg_lidos = qtd_reg_lidos.trim();
					}
					else{
						qtd_reg_lidos = "-";
					}
					if (rset.getString("nome_tabela") != null){
						nome_tabela = rset.getString("nome_tabela");
						nome_tabela = nome_tabela.trim();
					}
					else{
						nome_tabela = "-";
					}
					// Columns are added in a different order than they are read. Callers read the
					// row by position, so this order (sequence, type description, location,
					// date/time, store, status, process, type code, severity, machine, message,
					// system, parent flag, read count, written count, table) must not change
					// without updating them. Note that the read count comes before the written
					// count, the reverse of the read order.
					qryLine = new QueryLineLigth();
					qryLine.adicionaColuna(seq_ocorrencia);
					qryLine.adicionaColuna(descr_tipo_ocorr);
					qryLine.adicionaColuna(idf_localizacao);
					qryLine.adicionaColuna(data_hora_ocorr);
					qryLine.adicionaColuna(codigo_loja_imp);
					qryLine.adicionaColuna(status);
					qryLine.adicionaColuna(idf_proc_principal);
					qryLine.adicionaColuna(cod_tipo_ocorr);
					qryLine.adicionaColuna(severidade);
					qryLine.adicionaColuna(idf_maquina_ocorr);
					qryLine.adicionaColuna(mensagem_ocorr);
					qryLine.adicionaColuna(nome_sistema);
					qryLine.adicionaColuna(ind_pai_ocorr);
					qryLine.adicionaColuna(qtd_reg_lidos);
					qryLine.adicionaColuna(qtd_reg_gravados);
					qryLine.adicionaColuna(nome_tabela);
					qryLight.adicionaLinha(qryLine);
				}
				// On success the method returns from here; the finally block still closes the
				// resources.
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				// The SQL error is handed to the mapped-exception handler. If that call returns
				// normally, the caller gets null rather than a partial result.
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				// ExcecaoErroCAD is rethrown unchanged. Because its catch comes after the
				// SQLException catch, a SQLException is never passed through directly.
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			// Reached only when a non-SQL, non-ExcecaoErroCAD exception was caught above, so the
			// caller receives null instead of an exception.
			qryLight = null;
		}
		finally {
			// Resources are released in reverse order of acquisition: result set, statement, then
			// connection. This runs on every exit path, including the returns inside the try. The
			// close helpers must tolerate null, because the failure may happen before the
			// statement or result set exists.
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoLoja() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		String template = null;
		String templateSql = null;

		String numero_loja = null;
		String nome_pessoa = null;
		boolean autoBegin = false;

		// The debug label names a different method than this one.
		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoOrigemRequisicao");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_LOJA";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(templateSql);

				resBusca = psBusca.executeQuery();
				while (resBusca.next())
				{
					if (resBusca.getString("numero_loja") != null){
						numero_loja = resBusca.getString("numero_loja");
						numero_loja = numero_loja.trim();
					}
					else{
						numero_loja = "-";
					}
					if (resBusca.getString("nome_pessoa") != null){
						nome_pessoa = resBusca.getString("nome_pessoa");
						nome_pessoa = nome_pessoa.trim();
					}
					else{
						nome_pessoa = "-";
					}
					qryLine = new QueryLineLigth();
					// Each row is store number then person name, with "-" for a null value.
					qryLine.adicionaColuna(numero_loja);
					qryLine.adicionaColuna(nome_pessoa);
					qryLight.adicionaLinha(qryLine);
				}
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoStatusErro(String seqOcorrencia) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String status = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoStatusErro");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();
				psBusca = con.prepareStatement(templateSql);

				// The occurrence sequence is bound as a string to the single placeholder.
				psBusca.setString(1, seqOcorrencia);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					if (rset.getString("status") != null){
						status = rset.getString("status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					qryLine = new QueryLineLigth();
					// Each row has a single column holding the status value.
					qryLine.adicionaColuna(status);
					qryLight.adicionaLinha(qryLine);
				}
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoTiposOcorrenciaPai() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet resBusca = null;

		String template = null;

		String  codigoTipoOcorrencia = null;
		String  descricaoTipoOcorrencia = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoTiposOcorrenciaPai");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_TP_OCORR_PAI";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				Connection con = stmtAutoBegin.getConnection();
				// The template text is fetched inline here. A failure in this fetch still passes
				// through the finally block, which uses the flag already read.
				psBusca = con.prepareStatement(this.getTemplate(template));

				resBusca = psBusca.executeQuery();
				while (resBusca.next())
				{
					if (resBusca.getString("cod_tipo_ocorr") != null){
						codigoTipoOcorrencia = resBusca.getString("cod_tipo_ocorr");
						codigoTipoOcorrencia = codigoTipoOcorrencia.trim();
					}
					else{
						codigoTipoOcorrencia = "-";
					}
					if (resBusca.getString("descr_tipo_ocorr") != null){
						descricaoTipoOcorrencia = resBusca.getString("descr_tipo_ocorr");
						descricaoTipoOcorrencia = descricaoTipoOcorrencia.trim();
					}
					else{
						descricaoTipoOcorrencia = "-";
					}
					qryLine = new QueryLineLigth();
					// Each row is type code then description. The template name indicates parent
					// occurrence types.
					qryLine.adicionaColuna(codigoTipoOcorrencia);
					qryLine.adicionaColuna(descricaoTipoOcorrencia);
					qryLight.adicionaLinha(qryLine);
				}
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(resBusca);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoStatusOcorrencia() throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String status = null;
		String desc_status = null;
		boolean autoBegin = false;

		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoStatusOcorr");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_STATUS_OCORR";

		try
		{
			try 
			{
				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(templateSql);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					if (rset.getString("status") != null){
						status = rset.getString("status");
						status = status.trim();
					}
					else{
						status = "-";
					}
					if (rset.getString("desc_status") != null){
						desc_status = rset.getString("desc_status");
						desc_status = desc_status.trim();
					}
					else{
						desc_status = "-";
					}
					qryLine = new QueryLineLigth();
					// Each row is status code then its description, in that order.
					qryLine.adicionaColuna(status);
					qryLine.adicionaColuna(desc_status);
					qryLight.adicionaLinha(qryLine);
				}
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {

			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoUltimaOcorrencia(String seqOcorr) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;

		PreparedStatement psBusca = null;
		ResultSet rset = null;

		String template = null;
		String templateSql = null;

		String cod_tipo_ocorr = null;
		String ind_ultima_ocorr = null;
		boolean autoBegin = false;


		CSIDebug.println("RepositorioTransacoesRelacional::buscarMonitoramentoUltimaOcorrencia");

		// template
		template = "BUSCA_MONITORAMENTO_CONSULTA_OCORRENCIA_ULTIMA_OCORR";

		try
		{
			try 
			{

				StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
				autoBegin = stmtAutoBegin.getAutoBegin();

				templateSql = this.getTemplate(template);

				Connection con = stmtAutoBegin.getConnection();

				psBusca = con.prepareStatement(templateSql);

				// The sequence is bound to the template's only placeholder.
				psBusca.setString(1, seqOcorr);

				rset = psBusca.executeQuery();
				while (rset.next())
				{
					if (rset.getString("cod_tipo_ocorr") != null){
						cod_tipo_ocorr = rset.getString("cod_tipo_ocorr");
						cod_tipo_ocorr = cod_tipo_ocorr.trim();
					}
					else{
						cod_tipo_ocorr = "-";
					}
					if (rset.getString("ind_ultima_ocorr") != null){
						ind_ultima_ocorr = rset.getString("ind_ultima_ocorr");
						ind_ultima_ocorr = ind_ultima_ocorr.trim();
					}
					else{
						ind_ultima_ocorr = "-";
					}
					qryLine = new QueryLineLigth();
					// Each row is type code then last-occurrence indicator. Both are trimmed, or
					// "-" when null.
					qryLine.adicionaColuna(cod_tipo_ocorr);
					qryLine.adicionaColuna(ind_ultima_ocorr);
					qryLight.adicionaLinha(qryLine);
				}
				return qryLight;

			}
			catch (SQLException e)
			{
				qryLight = null;
				this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
				return qryLight;
			}
			catch (ExcecaoErroCAD e2)
			{
				qryLight = null;
				throw e2;
			}
			catch (Exception e3)
			{
				;
			}

			qryLight = null;
		}
		finally {
			this.closeResultSet(rset);
			this.closeStatement(psBusca);
			this.closeConnectionAutoBegin(autoBegin);
		}

		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoConsultaOcorrencia(String template, Data dataInicial, Data dataFinal, String[] tiposOcorrencia, String[] origem)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
//		Declaracoes de Interface, Objetos e Variaveis utilizadas.
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pstmt = null;
		
		String query = null;
		
		String sqlTiposOcorrencia = null;
		String sqlOrigem = null;
		
		String seq_ocorrencia = null;
		String ind_pai_ocorr = null;
		String data_hora_inicial = null;
		String data_hora_final = null;
		String cod_loja = null;
		
//		Controle de Transacao
		boolean autoBegin = false;
		
		CSIDebug.println("RepositorioTransacoesRelacional::buscaMonitoramentoConsultaOcorrencia");
		
		try
		{
//			Obtem query correspondente ao template e dados especificados.
			query = GerenciadorTemplateStatement.getTemplate(template);
			
//			Monta clausula "IN" com os tipos de ocorrencia se necessario
			sqlTiposOcorrencia = "";
			
			if (tiposOcorrencia != null)
			{
				for (int i = 0; i < tiposOcorrencia.length; i++)
					sqlTiposOcorrencia = sqlTiposOcorrencia + "'" + tiposOcorrencia[i] + "' ,";
				
				sqlTiposOcorrencia = sqlTiposOcorrencia.substring(0, (sqlTiposOcorrencia.length() - 1));
				
				query = GerenciadorTemplateStatement.preencheString(query, "?1", sqlTiposOcorrencia);
			}
			
//			Monta clausula "IN" com as origens se necessario
			sqlOrigem = "";
			
			if (origem != null)
			{
				for (int i = 0; i < origem.length; i++)
					sqlOrigem = sqlOrigem + "'" + origem[i] + "' ,";
				
				sqlOrigem = sqlOrigem.substring(0, (sqlOrigem.length() - 1));
				
				query = GerenciadorTemplateStatement.preencheString(query, "?2", sqlOrigem);
			}
			
//			Formata parametros.
			if (dataInicial != null && dataFinal != null)
			{
				query = GerenciadorTemplateStatement.preencheString(query, "?3", dataInicial.dataToString());
				query = GerenciadorTemplateStatement.preencheString(query, "?4", dataFinal.dataToString());
			}
			
			CSIDebug.println("RepositorioTransacoesRelacional::buscaMonitoramentoConsultaOcorrencia::query=>" + query);
			
//			Executa query.
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			cnx = stmtAutoBegin.getConnection();
			
			pstmt = cnx.prepareStatement(query);
			rset = pstmt.executeQuery();
			
			while (rset.next()){
				if (rset.getString("seq_ocorrencia") != null) {
					seq_ocorrencia = rset.getString("seq_ocorrencia");
					seq_ocorrencia.trim();
				}
				else
					seq_ocorrencia = "-";
				
				if (rset.getString("ind_pai_ocorr") != null) {
					ind_pai_ocorr = rset.getString("ind_pai_ocorr");
					ind_pai_ocorr.trim();
				}
				else
					ind_pai_ocorr = "-";
				
				if (rset.getString("dataHoraInicial") != null) {
					data_hora_inicial = rset.getString("dataHoraInicial");
					data_hora_inicial.trim();
				}
				else
					data_hora_inicial = "-";
				
				if (rset.getString("dataHoraFinal") != null) {
					data_hora_final = rset.getString("dataHoraFinal");
					data_hora_final.trim();
				}
				else
					data_hora_final = "-";
				
				if (rset.getString("codloja") != null) {
					cod_loja = rset.getString("codloja");
					cod_loja.trim();
				}
				else
					cod_loja = "-";
				
				qryLine = new QueryLineLigth();
				
				qryLine.adicionaColuna( data_hora_inicial );
				qryLine.adicionaColuna( data_hora_final );	
				qryLine.adicionaColuna( " " );
				qryLine.adicionaColuna( ind_pai_ocorr );	
				qryLine.adicionaColuna( seq_ocorrencia );	
				qryLine.adicionaColuna( cod_loja );	
				
				qryLight.adicionaLinha(qryLine);
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
		
			qryLight = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
//		Fecha cursores e libera conexao.
		finally
		{
			closeResultSet(rset);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoConsultaAnaliticaUpload(
			Data dataInicial,
			Data dataFinal, 
			String[] codigoLojas,
			String[] tiposTransacao, 
			String[] statusIntegracao, 
			String codigoComponente, 
			String codigoCupom,
			String codigoPedido, 
			String codigoAgrup)
	throws ExcecaoErroCAD, 
	ExcecaoObjetoInexistente{
		
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
	
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pstmt = null;
		
		String query = null;
		
		String sqlCodigoLojas = null;
		String sqlTiposTransacao = null;
		String sqlStatusIntegracao = null;
		String sqlCodigoComponente = null;
		String sqlCodigoCupom = null;
		String sqlCodigoPedido = null;
		String sqlCodigoAgrup = null;
		String sqlCondicoes = null;
		String sqlCondicao1 = null;
		String sqlCondicao2 = null;
		String sqlCondicao3 = null;
		String sqlCondicao4 = null;
		String sqlCondicao5 = null;
		String sqlCondicao6 = null;
		String sqlCondicao7 = null;
		String sqlCondicao8 = null;
	
		String codigoEmpresa = null;
		String codComponente = null;
		String numeroLoja = null;
		String numeroCupomPgto = null;
		String numeroCupomCancelamento = null;
		String statsIntegracao = null;
		String erroIntegracao = null;
		String nsu = null;
		String numeroPedido = null;
		String codAgrup = null;
		
		Data dataTransacao = null;
		Data dataRegTransacao = null;
		
		Hora horaRegTransacao = null;
		
		int tipoTransacao = 0;
		
		double valorTotalCupom = 0d;
	
		boolean autoBegin = false;
		
		try{				
//			1. Obtendo template da query principal
			query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA");
			
//			2. Definindo a clausula IN para o campo codigo_loja, 			
			sqlCodigoLojas = "";
			sqlCondicao1 = "";
			if(codigoLojas != null){
				for(int i=0; i<codigoLojas.length; i++)
					sqlCodigoLojas = sqlCodigoLojas + "'"+ codigoLojas[i] + "' ,";
				
				sqlCodigoLojas = sqlCodigoLojas.substring(0, (sqlCodigoLojas.length()-1));

				sqlCondicao1 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO1");
				sqlCondicao1 = GerenciadorTemplateStatement.preencheString(sqlCondicao1, "?", sqlCodigoLojas);	
				sqlCondicao1 = sqlCondicao1 + " ";
			}
			
			sqlCondicao2 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO2");
			sqlCondicao2 = sqlCondicao2 + " ";	
			
//			3. Definindo o elemento codigo_componente
			sqlCodigoComponente = "";
			sqlCondicao3 = "";
			if(codigoComponente != null && codigoComponente.trim().length() > 0){
				sqlCodigoComponente = codigoComponente;
				
				sqlCondicao3 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO3");
				sqlCondicao3 = GerenciadorTemplateStatement.preencheString(sqlCondicao3, "?", sqlCodigoComponente);
				sqlCondicao3 = sqlCondicao3 + " ";	
			}
			
//			4. Definindo a clausula IN para o campo status_integracao			
			sqlStatusIntegracao = "";
			sqlCondicao4 = "";
			if(statusIntegracao != null){
				for(int i=0; i<statusIntegracao.length; i++)
					sqlStatusIntegracao = sqlStatusIntegracao + "'" + statusIntegracao[i] + "' ,";
				
				sqlStatusIntegracao = sqlStatusIntegracao.substring(0, (sqlStatusIntegracao.length()-1));

				sqlCondicao4 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO4");
				sqlCondicao4 = GerenciadorTemplateStatement.preencheString(sqlCondicao4, "?", sqlStatusIntegracao);	
				sqlCondicao4 = sqlCondicao4 + " ";
			}
			
//			5. Definindo a clausula IN para o campo tipo transacao			
			sqlTiposTransacao = "";
			sqlCondicao5 = "";
			if(tiposTransacao != null){
				for(int i=0; i<tiposTransacao.length; i++)
					sqlTiposTransacao = sqlTiposTransacao + "'" + tiposTransacao[i] + "' ,";
				
				sqlTiposTransacao = sqlTiposTransacao.substring(0, (sqlTiposTransacao.length()-1));
				
				sqlCondicao5 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO5");
				sqlCondicao5 = GerenciadorTemplateStatement.preencheString(sqlCondicao5, "?", sqlTiposTransacao);	
				sqlCondicao5 = sqlCondicao5 + " ";
			}
		
//			6. Definindo o campo numero_cupom...
			sqlCodigoCupom = "";
			sqlCondicao6 = "";
			
			if(codigoCupom != null && codigoCupom.trim().length() > 0){
				sqlCodigoCupom = codigoCupom;
				
				sqlCondicao6 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO6");
				sqlCondicao6 = GerenciadorTemplateStatement.preencheString(sqlCondicao6, "?", sqlCodigoCupom);	
				sqlCondicao6 = sqlCondicao6 + " ";			
			}
		
//			7. Definindo o campo numero_pedido
			sqlCodigoPedido = "";
			sqlCondicao7 = "";
			
			if(codigoPedido != null && codigoPedido.trim().length() > 0){
				sqlCodigoPedido = codigoPedido;
				
				sqlCondicao7 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO7");
				sqlCondicao7 = GerenciadorTemplateStatement.preencheString(sqlCondicao7, "?", sqlCodigoPedido);	
				sqlCondicao7 = sqlCondicao7 + " ";			
			}
		
//			8. Definindo o campo codigo_agrup
			sqlCodigoAgrup = "";
			sqlCondicao8 = "";
			
			if(codigoAgrup != null && codigoAgrup.trim().length() > 0){
				sqlCodigoAgrup = codigoAgrup;
				
				sqlCondicao8 = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_CONDICAO8");
				sqlCondicao8 = GerenciadorTemplateStatement.preencheString(sqlCondicao8, "?", sqlCodigoAgrup);	
				sqlCondicao8 = sqlCondicao8 + " ";			
			}		
			
			sqlCondicoes = sqlCondicao1 + sqlCondicao2 + sqlCondicao3 + 
			sqlCondicao4 + sqlCondicao5 + sqlCondicao6 + sqlCondicao7 + sqlCondicao8;
			
			query = GerenciadorTemplateStatement.preencheString(query, "#CONDICOES#", sqlCondicoes);
			
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			cnx = stmtAutoBegin.getConnection();
			
//			Executa query.
			pstmt = cnx.prepareStatement(query);
			
			pstmt.setDate(1,ConversorTiposBanco.toSqlDate(dataInicial));
			pstmt.setDate(2,ConversorTiposBanco.toSqlDate(dataFinal));

			rset = pstmt.executeQuery();
			
			while (rset.next()){

				if(rset.getString("codigo_empresa") != null){
					codigoEmpresa = rset.getString("codigo_empresa");
					codigoEmpresa.trim();					
				}
				else
					codigoEmpresa = "-";
				
				if(rset.getString("cod_componente") != null){
					codComponente = rset.getString("cod_componente");
					codComponente.trim();					
				}
				else
					codComponente = "-";
				
				if(rset.getString("numero_pedido") != null){
					numeroPedido = rset.getString("numero_pedido");
					numeroPedido.trim();					
				}
				else
					numeroPedido = "-";
				
				if(rset.getString("cod_agrup") != null){
					codAgrup = rset.getString("cod_agrup");
					codAgrup.trim();					
				}
				else
					codAgrup = "-";
				
				
				if(rset.getString("numero_loja") != null){
					numeroLoja = rset.getString("numero_loja");
					numeroLoja.trim();
				}				
				else
					numeroLoja = "-";
				
				tipoTransacao = rset.getInt("tipo_transacao");
				
				if(rset.getDate("data_transacao") != null){
					dataTransacao = ConversorTiposBanco.transformaData(rset.getDate("data_transacao"));
				}
				
				if(rset.getDate("data_reg_transacao") != null){
					dataRegTransacao = ConversorTiposBanco.transformaData(rset.getDate("data_reg_transacao"));
				}
				
				if(rset.getTime("hora_reg_transacao") != null){
					horaRegTransacao = ConversorTiposBanco.transformaHora(rset.getTime("hora_reg_transacao"));
				}
				
				if(rset.getString("nsu") != null){
					nsu = rset.getString("nsu");
					nsu.trim();					
				}
				else
					nsu = "-";

				if(rset.getString("numero_cupom_pgto") != null){
					numeroCupomPgto = rset.getString("numero_cupom_pgto");
					numeroCupomPgto.trim();					
				}
				else
					numeroCupomPgto = "-";

				if(rset.getString("numero_cupom_de_cancelamento") != null){
					numeroCupomCancelamento = rset.getString("numero_cupom_de_cancelamento");
					numeroCupomCancelamento.trim();
				}
				else
					numeroCupomCancelamento = "-";				
				
				valorTotalCupom = rset.getDouble("valor_total_cupom");
				
				if(rset.getString("status_integracao") != null){
					statsIntegracao = rset.getString("status_integracao");
					statsIntegracao.trim();
				}
				else
					statsIntegracao = "-";

				if(rset.getString("erro_integracao") != null){
					erroIntegracao = rset.getString("erro_integracao");
					erroIntegracao.trim();
				}
				else
					erroIntegracao = "-";

				if(rset.getString("erro_integracao") != null){
					erroIntegracao = rset.getString("erro_integracao");
					erroIntegracao.trim();
				}
				else
					erroIntegracao = "-";
				
				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(codigoEmpresa);
				qryLine.adicionaColuna(codComponente);
				qryLine.adicionaColuna(numeroLoja);
				qryLine.adicionaColuna(String.valueOf(tipoTransacao));		
				qryLine.adicionaColuna(dataTransacao);
				qryLine.adicionaColuna(dataRegTransacao);
				qryLine.adicionaColuna(horaRegTransacao);
				qryLine.adicionaColuna(nsu);	
				qryLine.adicionaColuna(numeroCupomPgto);
				qryLine.adicionaColuna(numeroCupomCancelamento);
				qryLine.adicionaColuna(String.valueOf(valorTotalCupom));
				qryLine.adicionaColuna(statsIntegracao);
				qryLine.adicionaColuna(erroIntegracao);				
				qryLine.adicionaColuna(numeroPedido);
				qryLine.adicionaColuna(codAgrup);
			
				qryLight.adicionaLinha(qryLine);				
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e){
			e.printStackTrace();
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			qryLight = null;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
//		Fecha cursores e libera conexao.
		finally{
			closeResultSet(rset);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	public ResultQueryLight buscarMonitoramentoMonitorLoja(Data dataInicial)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente{   
		
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		
		Connection cnx = null;		
		ResultSet rset = null;		
		PreparedStatement pStmt = null;
		
		ResultSet rsetDet = null;		
		PreparedStatement pStmtDet = null;
		
		ResultSet rsetIdent = null;		
		PreparedStatement pStmtIdent = null;		
		
		String query = null;
		
		String status = null;	
		String statusOcorr = null;	
		String numero_loja = null;	
		String codigo_loja_imp = null;
		
		boolean autoBegin = false;
		
		try{
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();			
			
//			Obtem query correspondente ao template e dados especificados.
			query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA");			
			query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
			
			cnx = stmtAutoBegin.getConnection();
			
			pStmt = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			rset = pStmt.executeQuery(query);  	        
			
			while (rset.next())	{
				if(rset.getString("numero_loja") != null){
					numero_loja = rset.getString("numero_loja");
					numero_loja.trim();
				}
				else 
					numero_loja = "-";	
				
//				Verifica se a Loja deixou Ocorrencia...
				query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE");
				query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
				query = GerenciadorTemplateStatement.preencheString(query, "?2", numero_loja);

				pStmtDet = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				rsetDet = pStmtDet.executeQuery(query);
				
				if (rsetDet.next()) {
					
//					Volta o cursor para reler a primeira linha do detalhe.
					rsetDet.previous();
					statusOcorr = "OK";
					
					while (rsetDet.next()) {
						
						if (rsetDet.getString("codigo_loja_imp") != null){
							codigo_loja_imp = rsetDet.getString("codigo_loja_imp");
							codigo_loja_imp.trim();
						}
						else
							codigo_loja_imp = "-";
						
						if (rsetDet.getString("status") != null){
							status = rsetDet.getString("status");
							status.trim();
						}
						else
							status = "-";
						
						if (status.trim().equalsIgnoreCase("FLA")){
							statusOcorr = "ER";              
						}
						break;
					}
					
					if (status.trim().equalsIgnoreCase("OK")){
						
						query = GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_IDENT_OCORR");
						query = GerenciadorTemplateStatement.preencheString(query, "?1", dataInicial.dataToString());
						query = GerenciadorTemplateStatement.preencheString(query, "?2", numero_loja);
											
//						Executa query.
						pStmtIdent = cnx.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
						rsetIdent = pStmtIdent.executeQuery(query);										
						
						if (rsetIdent.next())							
							statusOcorr = "OK";							
						else
							statusOcorr = "ID";
						
						closeResultSet(rsetIdent);
						closeStatement(pStmtIdent);
					}					
				}
				else
					statusOcorr = "NP";
				
				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(numero_loja);
				qryLine.adicionaColuna(statusOcorr);
				
				qryLight.adicionaLinha(qryLine);
				
				closeResultSet(rsetDet);
				closeStatement(pStmtDet);				
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e){
			e.printStackTrace();
			
//			Obtem Excecao mapeada para problema.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			
			qryLight = null;
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
//		Fecha cursores e libera conexao.
		finally {
			
			closeResultSet(rset);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return qryLight;
	}

	/** 
	 * Chain Of Responsibility, transações de aberturas de gavetas
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoAberturaGaveta(){
		// The handlers run in array order, base transaction first, then exception/detail data,
		// then the operator data.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
				HandlerInclTransacao.getMyInstance(),
				HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
				HandlerInclTransacaoComOperador.getInstance()
		};
		
		return handlers;
	}

	/** 
	 * Chain Of Responsibility, transações de reimpressão
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoReimpressao(){
		// Same chain as drawer opening: base transaction, exception/detail data, operator.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
				HandlerInclTransacao.getMyInstance(),
				HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
				HandlerInclTransacaoComOperador.getInstance()
		};
		
		return handlers;
	}

	/**
	 * Duplica as aspas simples de um valor que será inserido como literal
	 * de texto em um comando SQL.
	 */
	private static String escaparLiteralSql(String valor)
	{
		if (valor == null)
		{
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c = valor.charAt(i);
			if (c == '\'')
			{
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * <p>Método que realiza a busca pela transação e os dados de monitoramento
	 * de transações do monitor de loja na base.
	 */
	public ResultQueryLight buscarMonitoramentoMonitorLojaDetalheErro(Data data, String codigoLoja) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente
	{
		ResultQueryLight qryLight = new ResultQueryLight();
		QueryLineLigth qryLine = null;
		Connection cnx = null;
		ResultSet rset = null;
		PreparedStatement pStmt = null;
		String query = null;
		String status = null;
		String codigo_loja_imp = null;
		String mensagem_ocorr = null;
		String data_hora_ocorr = null;
		boolean autoBegin = false;


		try
		{

			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			query = GerenciadorTemplateStatement
					.getTemplate("BUSCA_MONITORAMENTO_MONITOR_LOJA_DETALHE_ERRO");

			// The template is filled by text substitution of ?1 and ?2, not by JDBC binding, which
			// is why the store code is escaped first; the date comes from dataToString and is not
			// escaped.
			query = GerenciadorTemplateStatement.preencheString(query,
					"?1", escaparLiteralSql(codigoLoja));
			query = GerenciadorTemplateStatement.preencheString(query,
					"?2", data.dataToString());

			cnx = stmtAutoBegin.getConnection();
			pStmt = cnx.prepareStatement(query);

			// The filled text is passed again to executeQuery, so the statement runs the literal
			// query built above.
			rset = pStmt.executeQuery(query);

			while (rset.next())
			{
				
				// Null columns are shown as "-" so every row always has four non-null columns in
				// the order store, status, date/time, message; the date/time is not trimmed.
				if (rset.getString("codigo_loja_imp") != null)
				{
					codigo_loja_imp = rset.getString("codigo_loja_imp");
					codigo_loja_imp = codigo_loja_imp.trim();
				}
				else
					codigo_loja_imp = "-";
				
				
				if (rset.getString("status") != null)
				{
					status = rset.getString("status");
					status = status.trim();
				}
				else
					status = "-";
				
				
				if (rset.getString("data_hora_ocorr") != null)
				{
					data_hora_ocorr = rset.getString("data_hora_ocorr");
				}
				else
					data_hora_ocorr = "-";
				
				
				if (rset.getString("mensagem_ocorr") != null)
				{
					mensagem_ocorr = rset.getString("mensagem_ocorr");
					mensagem_ocorr = mensagem_ocorr.trim();
				}
				else
					mensagem_ocorr = "-";

				qryLine = new QueryLineLigth();
				qryLine.adicionaColuna(codigo_loja_imp);
				qryLine.adicionaColuna(status);
				qryLine.adicionaColuna(data_hora_ocorr);
				qryLine.adicionaColuna(mensagem_ocorr);
				qryLight.adicionaLinha(qryLine);

				
			}
			

		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			// Reached only if levantaExcecaoMapeada returns without throwing, in which case the
			// caller receives null instead of a result.
			qryLight = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(rset);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}		
		return qryLight;
	}

    public ResultQueryLight buscaCreditoListaCasamento(Data data,String codigoLoja)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente
	{
		ResultQueryLight resultado = new ResultQueryLight();
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		boolean autoBegin = false;   
		
		try 
		{			
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			
			String comandoBusca ="";
			
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_CREDITO_LISTA_CASAMENTO");
			CSIDebug.println("RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL ="+comandoBusca);	

			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
	
			// The first parameter is fixed at "00001" for every call; the query template decides
			// what it filters.
			pstmtBuscaResumo.setString(1,"00001");	
			pstmtBuscaResumo.setString(2,codigoLoja);			
			pstmtBuscaResumo.setDate(3,ConversorTiposBanco.toSqlDate(data));				
			
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while(rsBuscaResumo.next())
			{											
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("ID_LISTA"));
				ql.adicionaColuna(rsBuscaResumo.getString("NOME_RESPONSAVEL"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_OPERADOR_PDV"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_AUTORIZADOR"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_COLABORADOR"));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("CUPOM")));
				ql.adicionaColuna(rsBuscaResumo.getString("STATUS"));
				// VALOR_CREDITO is read as text and converted; a null or non-numeric value fails
				// here and is wrapped as ExcecaoErroCAD by the generic catch.
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo.getString("VALOR_CREDITO")));
				resultado.adicionaLinha(ql);
			}
			
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			// SQL errors are only printed here, so the caller gets whatever rows were read before
			// the failure, possibly none.
			e.printStackTrace();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(rsBuscaResumo);
			closeStatement(pstmtBuscaResumo);
			closeConnectionAutoBegin(autoBegin);
		}	
		return resultado;
	}

	public ResultQueryLight buscaCadastroECF(Periodo periodo,String codigoLoja, String status)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente {
		
		ResultQueryLight resultado = new ResultQueryLight();
		StatementAutoBegin sab = null;
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		
		String comandoBusca = "";

		try {

			// This uses the same template as buscaCreditoListaCasamento yet binds five parameters,
			// so the template must accept status and a start/end date pair in positions 3 to 5.
			comandoBusca = super.getTemplate("BUSCA_CREDITO_LISTA_CASAMENTO");
			CSIDebug.println("RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL ="+comandoBusca);

			sab = super.getStatementAutoBegin();
			pstmtBuscaResumo = sab.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setString(1,"00001");
			pstmtBuscaResumo.setString(2,codigoLoja);
			pstmtBuscaResumo.setString(3, status);
			pstmtBuscaResumo.setDate(4,ConversorTiposBanco.toSqlDate(periodo.getInicio()));
			pstmtBuscaResumo.setDate(5,ConversorTiposBanco.toSqlDate(periodo.getFim()));
			
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while (rsBuscaResumo.next()) {
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("ID_LISTA"));
				ql.adicionaColuna(rsBuscaResumo.getString("NOME_RESPONSAVEL"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_OPERADOR_PDV"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_AUTORIZADOR"));
				ql.adicionaColuna(rsBuscaResumo.getString("CHAPA_COLABORADOR"));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("CUPOM")));
				ql.adicionaColuna(rsBuscaResumo.getString("STATUS"));
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo
						.getString("VALOR_CREDITO")));
				resultado.adicionaLinha(ql);
			}
		}
		catch(SQLException e){
			super.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca,e);
		}catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			super.closeResultSet(rsBuscaResumo);
			super.closeStatement(pstmtBuscaResumo);
			// sab is null if getTemplate or getStatementAutoBegin throws, so this line then throws
			// NullPointerException and replaces the original exception.
			super.closeConnectionAutoBegin(sab.getAutoBegin());

		}
		return resultado;
	}

     /**
     * Método que reprocessa as transações informadas, cada uma no formato
     * empresa#componente#loja#data(aaaammdd)#nsu
     */
	public int reprocessarTransacoesMonitoramentoConsultaAnaliticaUpload(String[] transacoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		Connection con =null;
		PreparedStatement pStmt =null;
		int linhasAtualzadas = 0;
		String template  = null;
		String transacao = null;
		String nsu = null;
		String codigoEmpresa = null;
		String codigoLoja = null;
		String codigoComponente = null;
		String dataTransacao = null;
		
		try 
		{
		 	// The connection is taken straight from the coupler with code 7 rather than through
		 	// getStatementAutoBegin, so it is not released in the finally block as the auto-begin
		 	// methods are.
		 	con = getAcopladorAPIRel().getMyConnection(
					7,
					getIdfBancoFisico(), getIdfBancoLogico());
		 	
		 	template = 
			 GerenciadorTemplateStatement.getTemplate("BUSCA_MONITORAMENTO_CONSULTA_ANALITICA_REPROCESSA");
		 	
		 	if(transacoes != null)
		 	{
		 		for (int i = 0; i < transacoes.length; i++) 
		 		{
		 			transacao = transacoes[i];
					StringTokenizer tokens = new StringTokenizer(transacao,"#");
					// Each entry must carry at least five '#'-separated fields; with fewer,
					// nextToken throws NoSuchElementException, which no catch here handles, so the
					// whole call fails mid-loop after earlier entries were already updated.
					codigoEmpresa = tokens.nextToken();
					CSIDebug.println(codigoEmpresa);
					codigoComponente  = tokens.nextToken();
					codigoLoja        = tokens.nextToken();
					dataTransacao     = tokens.nextToken();
					nsu               = tokens.nextToken();
					
					// A new statement is prepared for every entry while only the last one reaches
					// closeStatement in the finally block.
					pStmt = con.prepareStatement(template);
						
					pStmt.setString(1,codigoLoja);
					pStmt.setString(2,codigoComponente);
					// dataTransacao must be aaaammdd: substring(0,4) is the year, (4,6) the month
					// and (6,8) the day, so "20240315" gives day 15, month 3, year 2024; a shorter
					// string throws StringIndexOutOfBoundsException.
					pStmt.setDate(3,ConversorTiposBanco.toSqlDate(new Data(Integer.parseInt(dataTransacao.substring(6,8)),
																		   Integer.parseInt(dataTransacao.substring(4,6)),
																		   Integer.parseInt(dataTransacao.substring(0,4)))));
					pStmt.setString(4,nsu);
					
					// Only the count of the last entry is kept, not a sum, so the returned value
					// reflects the final transaction alone.
					linhasAtualzadas = pStmt.executeUpdate();
					
				}
		 	}
		}
		catch (SQLException e)
		{
		   getTratadorErrosSql().levantaExcecaoMapeada(template,
		                                                     e);
		   return linhasAtualzadas;
		}
        catch (ExcecaoLocal e)
        {
    	   throw new ExcecaoErroCAD(e);
		
		}finally {
				closeStatement(pStmt);
			}
		return linhasAtualzadas;
	}

	/** 
	 * Chain Of Responsibility, transações de cancelamento, anulação, devolução e troca
	 * @return Handlers da cadeia
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransCancAnulaDevTroca()
	{
		// Order matters: the base transaction is inserted first so the dependent records that
		// follow can refer to it.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
					HandlerInclTransacao.getMyInstance(),
					HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
					HandlerInclTransacaoCancAnulaDevTroca.getInstance(),
					HandlerInclPedidoVenda.getMyInstance(),
					HandlerInclClienteVendaEndFone2.getMyInstance(),
					HandlerInclEventosTransacao.getMyInstance(),
					HandlerInclItensPagamento.getMyInstance(),
					HandlerInclCampanhas.getMyInstance(),
					HandlerInclTransListaCasamento.getMyInstance()					
		};
		
		return handlers;
	}

	/**
	 * Constrói a chave da transação a partir de sua representação em
	 * formato de String: data(aaaammdd),pdv,numero,loja.
	 * Retorna null se a String não tiver os quatro campos.
	 */
	private ChaveTransacao construirChaveTransacao(String chaveString) throws Exception{
		ChaveTransacao chave = null;
		boolean chaveStringValida = false;
		
		if (chaveString != null)
		{
			// contarOcorrenciasToken counts the commas; adding one gives the field count, so
			// "20240315,12,345,001" has three commas and four fields. Any other count yields a
			// null key, not an exception.
			int numeroCampos = Utilitarios.contarOcorrenciasToken(chaveString,",");
			numeroCampos++;
			if (numeroCampos == 4)
			{
				chaveStringValida = true;
			}
		}
		
		if (chaveStringValida)
		{

			// StringTokenizer skips empty tokens, so a string with four fields where one is empty
			// (two adjacent commas) passes the count check yet runs out of tokens on the fourth
			// nextToken.
			StringTokenizer tokenizer = new StringTokenizer(chaveString,",");
			
			String dataString = tokenizer.nextToken();
			String pdv = tokenizer.nextToken();
			String numeroString = tokenizer.nextToken();
			String loja = tokenizer.nextToken();
			
			// The date field follows the aaaammdd layout: "20240315" becomes day 15, month 3, year
			// 2024.
			String diaString = dataString.substring(6,8);
			String mesString = dataString.substring(4,6);
			String anoString = dataString.substring(0,4);
			
			int diaInt = Integer.parseInt(diaString);
			int mesInt = Integer.parseInt(mesString);
			int anoInt = Integer.parseInt(anoString);

			Data data = new Data(diaInt,mesInt,anoInt);
			
			// The number field must be numeric; otherwise NumberFormatException propagates to the
			// caller, where it is wrapped in ExcecaoErroCAD.
			int numero = Integer.parseInt(numeroString);
			
			chave = new ChaveTransacao(data,pdv,numero,loja);
		}
		return chave;
	}

	/**
	 * Constrói uma transação para sistema externo a partir de um ResultSet na posição correta
	 * @param resultSet
	 * @return Transação para sistema externo
	 */
	private TransacaoParaSistemaExterno construirTransacaoSistemaExterno(
		ResultSet resultSet) throws Exception
	{
		int numero = resultSet.getInt("NSU");
		String pdv = resultSet.getString("COD_COMPONENTE");
		Date dateSql = resultSet.getDate("DATA_TRANSACAO");
		String loja = resultSet.getString("NUMERO_LOJA");
		String stringChave = resultSet.getString("TRANS_ORIG");
		String stringTransacao = resultSet.getString("TRANS_SIS_EXT");
		
		Data data = ConversorTiposBanco.transformaData(dateSql);
		
		// TRANS_ORIG may be null or malformed, in which case the transaction is built with a null
		// key.
		ChaveTransacao chaveTransacao = this.construirChaveTransacao(stringChave);
		
		TransacaoParaSistemaExterno transacao = new TransacaoParaSistemaExterno(
			numero,pdv,data,loja,chaveTransacao,stringTransacao);
		
		return transacao;
	}

	/**
	 * Busca as transações de sistemas externos ainda não processadas
	 */
	public Collection buscaTransacoesSistemaExternoNaoProcessadas() throws ExcecaoErroCAD 
	{
		LinkedList transacoesNaoProcessadas = new LinkedList();

		ResultSet resultSet = null;
		String template = "";
		PreparedStatement preparedStatement = null;
		// Starts as true so the finally block releases the connection even if
		// getStatementAutoBegin fails before the real flag is read.
		boolean autoBegin = true;
		
		try
		{
			StatementAutoBegin statementAutoBegin = getStatementAutoBegin();
			Connection connection = statementAutoBegin.getConnection();
			autoBegin = statementAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TRANS_SIS_EXT_NAO_PROCESSADAS");
			preparedStatement = connection.prepareStatement(template);
			resultSet = preparedStatement.executeQuery();

			while(resultSet.next())
			{
				TransacaoParaSistemaExterno transacao = construirTransacaoSistemaExterno(resultSet);
				transacoesNaoProcessadas.add(transacao);
			}

		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template,
			e);
			// Reached only if levantaExcecaoMapeada does not throw; the rows read so far are
			// returned.
			return transacoesNaoProcessadas;
		}
		catch(Exception eee)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", eee));
		}
		finally
		{
			closeResultSet(resultSet);
			closeStatement(preparedStatement);
			closeConnectionAutoBegin(autoBegin);
		}			
		
		return transacoesNaoProcessadas;
	}

	/**
	 * Cadeia de handling de inserção de TransacaoSeguroPerdaRoubo
	 */
	private HandlerObject2Db[] getHandlersInclusaoTransacaoSeguroPerdaRoubo()
	{
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
					HandlerInclTransacao.getMyInstance(),
					HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
					HandlerInclTransSeguroPerdaRoubo.getMyInstance()
		};
		
		return handlers;
	}

	/**
	 * Cadeia de handling de deleção de TransacaoSeguroPerdaRoubo
	 */
	private HandlerDeleteFromDb[] getHandlersDeleteTransSeguroPerdaRoubo()
	{
		// Deletion runs in the reverse order of insertion: the dependent records go first and the
		// base transaction last.
		HandlerDeleteFromDb[] handlers = new HandlerDeleteFromDb[]{
			HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
			HandlerDelTransSeguroPerdaRoubo.getMyInstance(),
			HandlerDelTransacao.getMyInstance()
		};
		
		return handlers;
	}

	/**
	 * Cadeia de handling de alteração de TransacaoSeguroPerdaRoubo; as informações
	 * de exceção e detalhe são excluídas e incluídas novamente
	 */ 
	private HandlerChangeDBState[] getHandlersAlteracaoTransSeguroPerdaRoubo(){
		// Exception and detail information is replaced as a whole, deleted and then inserted
		// again, after the main record is updated.
		HandlerChangeDBState[] handlers = new HandlerChangeDBState[]{
			HandlerAlterTransSeguroPerdaRoubo.getMyInstance(),
			HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
			HandlerInclInfExcececaoInfDetalhe.getMyInstance()
		};
		
		return handlers;
	}

	private HandlerObject2Db[] getHandlersInclusaoTransacaoLogEnvelopeWebService(){
		// The log envelope is written after the base transaction it belongs to.
		HandlerObject2Db[] handlers = new HandlerObject2Db[]{
			HandlerInclTransacao.getMyInstance(),
			HandlerInclTransacaoLogEnvelopeWS.getMyInstance()
		};
		
		return handlers;
	}

	/** 
	 * Atualiza os dados de processamento de uma transação de sistema externo
	 */
	public void atualizaTransSistemaExterno(ChaveTransacao chave, String flagRetirada, 
			String codMovto, int numNsuAutorizador) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD 
	{
		PreparedStatement stmt = null;
		Connection		  con  = null;
		
		String template =  getTemplate("UPDATE_TRANS_SISTEMA_EXTERNO_THREAD");
		int rows = 0;
			
		try{		
			
			con = getAcopladorAPIRel().getMyConnection(7,
					getIdfBancoFisico(),getIdfBancoLogico());
			
			
			stmt = con.prepareStatement(template); 
	        
			stmt.setString(1, flagRetirada);
			stmt.setString(2, codMovto);
			stmt.setInt(3, numNsuAutorizador);
	        
	        stmt.setString(4, chave.getCodigoLoja());
	        // The PDV code of the key must be numeric because the column is bound as an int;
	        // otherwise NumberFormatException escapes, since none of the catches below handle it.
	        stmt.setInt(5, Integer.parseInt(chave.getCodigoPdv()));
	        stmt.setDate(6, ConversorTiposBanco.toSqlDate(chave.getData()));	        
	        stmt.setInt(7, chave.getNumero());
	        
	        rows = stmt.executeUpdate();
	        // Closed here and again in the finally block through closeStatement.
	        stmt.close();
	        
	        // A missing row is only logged; the caller is not told that nothing was updated.
	        if (rows == 0) {
	            CSIDebug.println("RepositorioTransacoesRelacional :: atualizaTransSistemaExterno :: Registro n\u00e3o atualizado");	            
	        }
	        
			
		}catch (ExcecaoErroCAD e)
        {      
            // An ExcecaoErroCAD that wraps an SQLException two levels deep is unwrapped and mapped
            // like a direct SQL error; any other ExcecaoErroCAD is thrown again as is.
            if ((e.getExcecaoOriginal() != null) && 
                (e.getExcecaoOriginal().getExcecaoOriginal() != null) &&
                (e.getExcecaoOriginal().getExcecaoOriginal()
                                       instanceof SQLException))
            {
               SQLException sqle = 
                  (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();

               getTratadorErrosSql().levantaExcecaoMapeada(template,
                                                                    sqle);
            }
            else
            {
               throw (e);
            }
		}catch (ExcecaoLocal e)
        {      
            throw new ExcecaoErroCAD(e);
		}catch (SQLException e) {            
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);                        
        } finally {
            super.closeStatement(stmt);            
        }
	}

	/**
	 * Método para retornar o número do último NFC-e consultado.
	 */
	public long getUltimoNumeroNFCe(String loja, String componente) throws ExcecaoErroCAD {
		long ultimoNumeroNFCe = 0;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_ULTIMA_TRANS_VENDA_NFCE");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			// Buscar transações dos últimos 120 dias.
			pstmt.setDate(3, new java.sql.Date(new Data().subtraiDias(120).valorMilissegundos()));
			rs = pstmt.executeQuery();

			if (rs.next()) {
				ultimoNumeroNFCe = rs.getLong(1);
			}

		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing template or statement is only logged; the method then returns 0 as if no
			// NFC-e existed.
			CSIDebug.println("RepositorioTransacoesRelacional::getUltimoNumeroNFCe::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			// Runs even after an exception so a connection opened by auto-begin is always
			// released.
			closeConnectionAutoBegin(autoBegin);
		}
		return ultimoNumeroNFCe;
	}

	/**
	 * Método para saber se o componente tem algum ECF eletrônico.
	 */
	public boolean isComponenteEletronico(String loja, String componente, Data data) throws ExcecaoErroCAD {
		boolean eletronico = false;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_IS_COMPONENTE_ELETRONICO");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			pstmt.setDate(3, new java.sql.Date(data.valorMilissegundos()));
			rs = pstmt.executeQuery();

			// Only the existence of at least one row matters; the row contents are never read.
			eletronico = rs.next();
		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("RepositorioTransacoesRelacional::isComponenteEletronico::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			closeConnectionAutoBegin(autoBegin);
		}
		return eletronico;
	}

	/**
	 * Consulta o CRZ, o CRO e a venda bruta do componente da loja na data informada.
	 */
	public RespostaConsultaCRZCROVendaBruta consultaCRZCROVendaBruta(String loja, String componente, Data data) throws ExcecaoErroCAD{
		RespostaConsultaCRZCROVendaBruta retorno = new RespostaConsultaCRZCROVendaBruta();
		StatementAutoBegin stmtAutoBegin    = getStatementAutoBegin();
		ResultSet 			rs              = null;
		boolean				autoBegin       = stmtAutoBegin.getAutoBegin();
		boolean				consOK			= true;
		PreparedStatement   psBusca         = null;
		
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("CONSULTA_CRZ_CRO_VENDA_BRUTA");
        	psBusca = con.prepareStatement(template);
        	
        	// The same empresa/loja/componente triple is bound three times because the template
        	// repeats those placeholders; parameters 1-9 must keep this order and only the date
        	// goes last at 10.
        	String empresa = "00001";
        	CSIDebug.println(loja);
        	CSIDebug.println(componente);
        	CSIDebug.println(data);
        	psBusca.setString(1, empresa);
        	psBusca.setString(2, loja);
        	psBusca.setString(3, componente);
        	psBusca.setString(4, empresa);
        	psBusca.setString(5, loja);
        	psBusca.setString(6, componente);
        	psBusca.setString(7, empresa);
        	psBusca.setString(8, loja);
        	psBusca.setString(9, componente);
        	psBusca.setDate(10, new java.sql.Date(data.valorMilissegundos()));
        	rs = psBusca.executeQuery();

        	CSIDebug.println("a");
        	if (rs.next()) {
        		CSIDebug.println("b");
        		// If no row matches, crz, cro and vendaBruta stay unset in the returned object
        		// rather than raising an error.
        		retorno.setCrz(new Integer(rs.getInt("CRZ")));
        		retorno.setCro(new Integer(rs.getInt("CRO")));
        		// VENDA_BRUTA is read as a string and parsed into CSIBigDecimal to keep the
        		// database decimal without going through double.
        		retorno.setVendaBruta(new CSIBigDecimal(rs.getString("VENDA_BRUTA")));
    		}
        	CSIDebug.println("c");
		} catch (SQLException e) {
			consOK = false;
			// An empty template name is passed, so the mapped error carries no statement text,
			// unlike the other methods that pass templateConsulta.
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			// Any non-SQL failure is swallowed here: the caller gets the empty response built
			// above, and consOK=false is passed to procAutoBeginBusca instead of an exception.
			consOK = false;			
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;
	}

	/**
	 * Método para consultar quantidades de transações de Fechamento Diário de ECF por loja
	 * e data da movimentação.
	 */
	public int consultaQtdTransFechamentoZDiaPorLoja(
		String loja,
		int tipoTransacao,
		Data dataMovimento)
		throws ExcecaoErroCAD {
		//****
		//** Obtém a conexão e autoBegin.
		//****
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		//****
		//** Prepara as variaveis para a execução da query.
		//****
		PreparedStatement stmtConsulta = null;
		ResultSet resultSet = null;
		String comandoConsulta = "";
		int qtdTransFechamentoZ = 0;

		try {
			//****
			//** Busca o template.
			//****
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_TRANS_FECHAMENTO_DIA_ECF");
			stmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
			//****
			//** Limpa parâmetros.
			//****
			stmtConsulta.clearParameters();
			//****
			//** Monstando a consulta.
			//****
			int i = 1;
			stmtConsulta.setString(i++, loja);
			// The date is bound with the time set to zero so the comparison matches the whole
			// movement day.
			stmtConsulta.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dataMovimento));
			stmtConsulta.setInt(i++, tipoTransacao);
			resultSet = stmtConsulta.executeQuery();
			//****
			//** Retorno a quantidade encontrada.
			//****
			if (resultSet.next()) {
				qtdTransFechamentoZ = resultSet.getInt(1);
			}

		} catch (ExcecaoObjetoInexistente e) {
			// Unlike the other queries, a missing template here is rethrown as ExcecaoErroCAD
			// instead of being logged and ignored.
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} finally {
			//****
			//** Limpo os recursos locais...
			//****
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (Exception e) {
				}
			}
			if (stmtConsulta != null) {
				try {
					stmtConsulta.close();
				} catch (Exception e) {
				}
			}
			//****
			//** Trato a conexão.
			//****
			closeConnectionAutoBegin(autoBegin);
		}
		return qtdTransFechamentoZ;

	}

	/**
	 * Consulta os recibos PAF com o status informado.
	 */
	public ArrayList consultarRecibosPAF(String componente, String loja, int status) throws ExcecaoErroCAD{
		ArrayList recibosPAF = new ArrayList();
		StatementAutoBegin stmtAutoBegin    = getStatementAutoBegin();
		ResultSet 			rs              = null;
		boolean				autoBegin       = stmtAutoBegin.getAutoBegin();
		boolean				consOK			= true;
		TransFechamentoZExtensivel transFechamentoZExtensivel = null;
		PreparedStatement   psBusca         = null;
		try {
			Connection con = stmtAutoBegin.getConnection();
			String template = GerenciadorTemplateStatement.getTemplate("BUSCA_RECIBOS_PAF");
        	psBusca = con.prepareStatement(template);
        	psBusca.setInt(1, status);
        	rs = psBusca.executeQuery();

    		// One TotalDia instance and a null DadosFiscaisComNumeroSerieECF are shared by every
    		// receipt built in the loop; only nsu, date and receipt code differ per row.
    		TotalDia totalDia = new TotalDia();
    		DadosFiscaisComNumeroSerieECF df = null;
    		int nsu = 0;
    		Data dataTransacao = null;
        	while(rs.next()){
        		nsu = rs.getInt("NSU");
        		dataTransacao = ConversorTiposBanco.transformaData(rs.getDate("DATA_TRANSACAO"));
        		// The componente and loja arguments are copied into every object as given; the
        		// query itself filters only by status, so the rows are not restricted to this
        		// store or component.
        		transFechamentoZExtensivel = new TransFechamentoZExtensivel(nsu, componente, dataTransacao, 0, totalDia, df, CSIBigDecimal.ZERO, loja);
        		transFechamentoZExtensivel.setNumeroReciboXmlReducaoZ(rs.getString("COD_RECIBO"));
        		recibosPAF.add(transFechamentoZExtensivel);
    		}
        	CSIDebug.println("c");
		} catch (SQLException e) {
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		} catch (Exception e) {
			// Same policy as consultaCRZCROVendaBruta: a non-SQL failure yields the list collected
			// so far, possibly partial, with no exception.
			consOK = false;			
		} finally {
			closeResultSet(rs);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return recibosPAF;
	}

	/**
	 * Método para retornar o número do último CRE consultada.
	 */
	public long getUltimoNumCRE(String loja, String componente) throws ExcecaoErroCAD {
		// Starts at 1, not 0 as in getUltimoNumeroNFCe, so when no row matches (or
		// ExcecaoObjetoInexistente is caught) the caller receives 1.
		long ultimoNumeroRE = 1;
		PreparedStatement pstmt = null;
		String templateConsulta = "";
		ResultSet rs = null;
		boolean autoBegin = true;
		try {
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();

			templateConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_ULTIMA_TRANS_VENDA_NUM_CRE");
			pstmt = stmtAutoBegin.getPreparedStatement(templateConsulta);
			// Dados da loja.
			pstmt.setString(1, loja);
			// Dados do componente.
			pstmt.setString(2, componente);
			// Buscar transações dos últimos 120 dias.
			pstmt.setDate(3, new java.sql.Date(new Data().subtraiDias(120).valorMilissegundos()));
			rs = pstmt.executeQuery();

			if (rs.next()) {
				ultimoNumeroRE = rs.getLong(1);
			}

		} catch (SQLException sqle) {
			getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta, sqle);
		} catch (ExcecaoObjetoInexistente e) {
			// The message names getUltimoNumeroNFCe although it is logged from getUltimoNumCRE;
			// search logs for that text when tracing this method.
			CSIDebug.println("RepositorioTransacoesRelacional::getUltimoNumeroNFCe::" + e);
		} finally {
			closeStatement(pstmt);
			closeResultSet(rs);
			closeConnectionAutoBegin(autoBegin);
		}
		return ultimoNumeroRE;
	}
}
