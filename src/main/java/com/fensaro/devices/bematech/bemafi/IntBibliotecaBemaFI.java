/*
 * Binds a native library through JNA: each method stands for one exported C function, and JNA
 * implements the interface as a proxy when the interface is handed to its loader. Arguments cross
 * by type. int and short go by value, a String goes as a temporary NUL-terminated char array, and
 * a Pointer goes as a raw address to memory the caller owns. ShortByReference and IntByReference
 * go as small native cells that getValue() reads back. All but two methods return an int that is
 * passed through uninterpreted; those two are void. Several functions come in plain, MFD and
 * CV0909 forms whose parameters differ. The interface holds no state and imposes no call order.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.ShortByReference;

/**
 * The interface is package-private, so only types in this package can name it, and extending JNA's
 * Library is what lets JNA proxy it. Unless a function mapper is supplied at load time, JNA finds
 * each native function by a symbol exactly equal to the method name, so renaming a method breaks
 * its binding. The lookup happens on the first invocation, so a missing symbol surfaces as an
 * UnsatisfiedLinkError at that call rather than when the library is loaded.
 */
interface IntBibliotecaBemaFI extends Library {

	/**
	 * JNA converts the Java String into a NUL-terminated native char array, using its configured
	 * character encoding, and that array exists only for the duration of the call. Passing null
	 * sends a NULL pointer.
	 */
	int Bematech_FI_Acrescimos(String Acrescimo);

	/**
	 * Takes a raw Pointer, which JNA passes unchanged with no length attached. The caller
	 * allocates the native block, for example with JNA's Memory, and makes it large enough for
	 * anything the function writes. The caller then reads the block back through the Pointer after
	 * the call returns.
	 */
	int Bematech_FI_AcrescimosICMS(Pointer Acrescimo);

	int Bematech_FI_AcrescimosISS(Pointer Acrescimo);

	int Bematech_FI_Cancelamentos(String Cancelamento);

	int Bematech_FI_CancelamentosICMS(Pointer Cancelamento);

	int Bematech_FI_CancelamentosISS(Pointer Cancelamento);

	int Bematech_FI_ClicheProprietario(Pointer Cliche);

	/**
	 * The explicit public here and on other methods changes nothing, because interface methods are
	 * public either way; access is still limited by the interface being package-private. This MFD
	 * form takes a Pointer while the plain form below takes a String, so the caller must prepare a
	 * different argument when switching between them.
	 */
	public int Bematech_FI_ContadorComprovantesCreditoMFD(Pointer ContadorComprovantesCredito);

	int Bematech_FI_ContadorComprovantesCredito(String ContadorComprovantesCredito);

	int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD(String ComprovantesNaoFiscaisNaoEmitidos);

	int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos(String ComprovantesNaoFiscaisNaoEmitidos);

	public int Bematech_FI_ContadorCupomFiscalMFD(Pointer ContadorCupomFiscal);

	int Bematech_FI_ContadorCupomFiscal(String ContadorCupomFiscal);

	public int Bematech_FI_ContadorFitaDetalheMFD(String ContadorFitaDetalhe);

	int Bematech_FI_ContadorFitaDetalhe(String ContadorFitaDetalhe);

	int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD(String ContadorOperacoesNaoFiscaisCanceladas);

	int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas(String ContadorOperacoesNaoFiscaisCanceladas);

	public int Bematech_FI_ContadorRelatoriosGerenciaisMFD(Pointer ContadorRelatorioGerencial);

	int Bematech_FI_ContadorRelatoriosGerenciais(String ContadorRelatorioGerencial);

	int Bematech_FI_CriptografiaGrandeTotal(String CriptografiaGrandeTotal);

	/**
	 * Takes two separate Pointer arguments, each naming its own caller-owned block. JNA passes
	 * them strictly in declaration order, so swapping the Java arguments swaps which block the
	 * native function sees in each position.
	 */
	int Bematech_FI_DataHoraImpressora(Pointer DataImpressora, Pointer HoraImpressora);

	public int Bematech_FI_DataMovimento(Pointer DataMovimento);
	
	/**
	 * This and the two DadosUltimaReducao variants on the next declarations all take a single
	 * String, so they differ only in which exported symbol JNA calls.
	 */
	public int Bematech_FI_DadosUltimaReducao(String DadosUltimaReducao);

	int Bematech_FI_DadosUltimaReducaoMFD(String DadosUltimaReducao);

	int Bematech_FI_DadosUltimaReducaoCV0909(String DadosUltimaReducao);

	int Bematech_FI_Descontos(Pointer Desconto);

	int Bematech_FI_DescontosICMS(Pointer Desconto);

	int Bematech_FI_DescontosISS(Pointer Desconto);

	int Bematech_FI_EnderecoComercial(Pointer EnderecoComercial);

	int Bematech_FI_GrandeTotal(Pointer GrandeTotal);

	int Bematech_FI_InscricaoEstadualMFD(Pointer InscricaoEstadual);

	int Bematech_FI_InscricaoEstadual(String InscricaoEstadual);

	int Bematech_FI_InscricaoMunicipalMFD(String InscricaoMunicipal);

	int Bematech_FI_InscricaoMunicipal(String InscricaoMunicipal);

	/**
	 * Takes three independent caller-owned blocks, passed in the declared order. A null for any
	 * one of them reaches the native side as a NULL address.
	 */
	public int Bematech_FI_MarcaModeloTipoImpressoraMFD(Pointer MarcaImpressora, Pointer ModeloImpressor, Pointer TipoImpressora);

	int Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD(String MinutosEmitindoDocumentosFiscais);

	int Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909(String MinutosEmitindoDocumentosFiscais);

	public int Bematech_FI_ModeloImpressora(String ModeloImpressora);

	public int Bematech_FI_NomeFantasia(Pointer NomeFantasia);

	int Bematech_FI_NumeroCupom(Pointer NumeroCupom);

	int Bematech_FI_NumeroCupomCV0909(String NumeroCupom);

	int Bematech_FI_NumeroCuponsCancelados(Pointer NumeroCuponsCancelados);

	public int Bematech_FI_NumeroIntervencoes(Pointer NumeroIntervencoes);

	int Bematech_FI_NumeroLoja(String NumeroLoja);

	int Bematech_FI_NumeroOperacoesNaoFiscais(Pointer NumeroOperacoesNaoFiscais);

	int Bematech_FI_NumeroOperacoesNaoFiscaisCV0909(String NumeroOperacoesNaoFiscais);

	public int Bematech_FI_NumeroReducoes(Pointer NumeroReducoes);

	public int Bematech_FI_NumeroSerie(String NumeroSerie);

	int Bematech_FI_NumeroSerieMFD(Pointer NumeroSerie);

	int Bematech_FI_NumeroSerieCV0909(String NumeroSerie);

	public int Bematech_FI_QuantidadeCuponsRestantes(String QuantidadeCuponsRestantes);
	
	public int Bematech_FI_RazaoSocial(String RazaoSocial);
	
	int Bematech_FI_ReducoesRestantesMFD(Pointer ReducoesRestantes);

	int Bematech_FI_ReducoesRestantes(String ReducoesRestantes);

	public int Bematech_FI_RetornaCasasDecimaisValorUnitario(String RetornaCasasDecimaisQuantidade);

	public int Bematech_FI_RetornaCasasDecimaisQuantidade(String RetornaCasasDecimaisQuantidade);

	/**
	 * The five String arguments share one type, so the compiler cannot catch a value placed in the
	 * wrong slot. Each becomes its own temporary native copy for the call.
	 */
	int Bematech_FI_RetornaChavePublica(String ModuloChavePublica, String ExpoenteChavePublica, String ChavePublica, String TamanhoChavePublica, String  StatusArmazenamento);

	public int Bematech_FI_RetornaSiglaMunicipio(String SiglaMunicipio);

	public int Bematech_FI_RetornaVersaoESCECF(String VersaoESCECF);

	/**
	 * The plain RetornoAliquotas takes a Pointer and the CV0909 form on the next declaration takes
	 * a String, so they are not interchangeable at the call site.
	 */
	public int Bematech_FI_RetornoAliquotas(Pointer RetornoAliquotas);

	public int Bematech_FI_RetornoAliquotasCV0909(String RetornoAliquotas);
	
	public int Bematech_FI_SimboloMoeda(String SimboloMoeda);

	public int Bematech_FI_VerificaEstadoBobinaPapel(String EstadoBobina);

	/**
	 * CondicaoCancelamento crosses by value as a 32-bit C int, while the three Strings go as
	 * native char arrays. JNA matches Java and native parameters purely by position, not by name.
	 */
	public int Bematech_FI_StatusMovimento(String Cupom, int CondicaoCancelamento, String TotalAcresDesc, String ValorRecebNFs);
	
	int Bematech_FI_TabelaFormasPagamento(String TabelaPagamentos);

	int Bematech_FI_TabelaRelatoriosGerenciais(String RelatoriosGerenciais);

	int Bematech_FI_TempoEmitindoOperacionalCV0909(String Sessao, String TempoTarefaCorrente);

	int Bematech_FI_TempoOperacionalMFD(String TempoOperacional);

	int Bematech_FI_TempoOperacional(String TempoOperacional);

	int Bematech_FI_TotalizadoresICMSISS(String TotalizadoresParciais);

	int Bematech_FI_TotalizadoresFIN(String TotalizadoresParciais);

	int Bematech_FI_UFProprietarioMFD(String UFProprietario);

	public int Bematech_FI_UFProprietario(String UFProprietario);
	
	int Bematech_FI_VendaBruta(Pointer VendaBruta);

	int Bematech_FI_VendaLiquida(Pointer VendaLiquida);

	/**
	 * Here the plain form takes a Pointer and the MFD and CV0909 forms below take Strings, the
	 * reverse of some other groups. The suffix alone therefore does not tell which argument type a
	 * function expects.
	 */
	int Bematech_FI_VerificaFormasPagamento(Pointer FormasPagamento);

	int Bematech_FI_VerificaFormasPagamentoMFD(String FormasPagamento);

	int Bematech_FI_VerificaFormasPagamentoCV0909(String FormasPagamento);

	public int Bematech_FI_VerificaRecebimentoNaoFiscal(String indice);

	public int Bematech_FI_VerificaRecebimentoNaoFiscalMFD(Pointer relatorio);

	public int Bematech_FI_VerificaRecebimentoNaoFiscalCV0909(String relatorio);

	public int Bematech_FI_VerificaRelatorioGerencialMFD(Pointer relatorio);

	public int Bematech_FI_VerificaRelatorioGerencial(String relatorio);

	public int Bematech_FI_VerificaURLTransmissaoDados(String URL);

	/**
	 * JNA passes the address of the 2-byte native cell behind the ShortByReference, which already
	 * holds the value last set on it. Afterwards, getValue() returns what the cell holds. One
	 * instance can be reused across calls, but its previous content is then what the native side
	 * sees first.
	 */
	public int Bematech_FI_VerificaTipoImpressora(ShortByReference cota);

	int Bematech_FI_VerificaTotalizadoresNaoFiscais(Pointer TotalizadoresNaoFiscais);

	int Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD(Pointer TotalizadoresNaoFiscais);
	
	int Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909(String TotalizadoresNaoFiscais);

	int Bematech_FI_VerificaVersaoEspecificacaoComandos(Pointer VersaoEspecificacao);

	int Bematech_FI_VersaoDll(String VersaoDll);

	public int Bematech_FI_VersaoFirmware(String VersaoFirmware);

	int Bematech_FI_VersaoFirmwareMFD(Pointer VersaoFirmware);

	int Bematech_FI_VersaoFirmwareCV0909(String VersaoFirmware);

	public int Bematech_FI_VerificaEstadoTampa(String estado);

	public int Bematech_FI_VerificaZPendente(String estado);

	public int Bematech_FI_VerificaContextoImpressora(String Contexto);


	public int Bematech_FI_ContadoresTotalizadoresNaoFiscais(String retorno);

	public int Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD(String retorno);

	/**
	 * Takes three caller-owned blocks in a fixed order. JNA checks neither their sizes nor that
	 * they are distinct.
	 */
	public int Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(Pointer buffer1, Pointer buffer2, Pointer buffer3);

	public int Bematech_FI_DataHoraReducao(Pointer Data_Reducao, Pointer Hora_Reducao);

	public int Bematech_FI_DataHoraUltimoDocumentoMFD(String dataHoraUltimoDoc);

	public int Bematech_FI_DataMovimentoUltimaReducaoMFD(String DataUltimaReducao);

	/**
	 * getValue() on a ShortByReference returns a signed Java short, so a cell holding the bit
	 * pattern 0xFFFF reads as -1. Masking with 0xFFFF yields 65535 when the value is to be treated
	 * as 16 independent bits.
	 */
	public int Bematech_FI_FlagsFiscais(ShortByReference Flags);

	int Bematech_FI_FlagsFiscais3MFD(ShortByReference Flags);

	/**
	 * Each IntByReference is its own 4-byte native cell, read back with getValue(). Passing the
	 * same instance for both arguments would give the native side one address twice, so both
	 * outputs would land in the same cell.
	 */
	public int Bematech_FI_FlagsVinculacaoIss(IntByReference alicota,IntByReference indice);

	public int Bematech_FI_GrandeTotalUltimaReducaoMFD(String GrandeTotalUltimaReducao);

	public int Bematech_FI_InicioFimCOOsMFD(String Coo_Inicial, String Coo_Final);

	public int Bematech_FI_InicioFimGTsMFD(String GT_Inicial, String GT_Final);

	public int Bematech_FI_MarcaImpressora(String Marca);

	public int Bematech_FI_MinutosImprimindo(String Minutos);

	public int Bematech_FI_MinutosLigada(String Minutos);

	public int Bematech_FI_ModeloVersaoImpressora(String Modelo, String Versao);

	public int Bematech_FI_MonitoramentoPapel(IntByReference MonitoramentoPapel);

	public int Bematech_FI_NumeroCaixa(Pointer NumeroCaixa);

	public int Bematech_FI_CNPJMFD(Pointer CNPJMFD);

	public int Bematech_FI_NumeroSerieCriptografado(String NumeroSerie);

	public int Bematech_FI_NumeroSerieDescriptografado(String NumeroSerie, String Data);

	public int Bematech_FI_NumeroSerieMemoriaMFD(String NumeroSerieMemoria);

	public int Bematech_FI_NumeroSubstituicoesProprietario(Pointer SubstituicoesProprietario);

	public int Bematech_FI_PercentualLivreMFD(Pointer Percentual);

	/**
	 * The ShortByReference sits third among six Strings, and its cell is passed by address. A
	 * value set on it before the call reaches the native side, and whatever the cell holds
	 * afterwards is read with getValue().
	 */
	public int Bematech_FI_PreparaAbreCupom(String cgc_cpf, String nome_cliente,ShortByReference flag_cgc_cpf, String endereco, String cidade, String UF, String nomeCidadeEndereco);

	/**
	 * The three RetornoImpressora variants differ only in how many ShortByReference cells they
	 * take: three, four and five. Switching variants means supplying and reading the extra cells,
	 * each as a separate instance.
	 */
	public int Bematech_FI_RetornoImpressora(ShortByReference ACK, ShortByReference ST1, ShortByReference ST2);

	public int Bematech_FI_RetornoImpressoraMFD(ShortByReference ACK, ShortByReference ST1, ShortByReference ST2, ShortByReference ST3);

	public int Bematech_FI_RetornoImpressoraCV0909(ShortByReference ACK, ShortByReference ST1, ShortByReference ST2, ShortByReference ST3, ShortByReference ST4);

	public int Bematech_FI_StatusEstendidoMFD(ShortByReference StatusEntendido);

	public int Bematech_FI_SubTotalComprovanteNaoFiscalMFD(String SubtotalComprovanteNaoFiscalMFD);

	public int Bematech_FI_TamanhoTotalMFD(String SubTotal);

	public int Bematech_FI_TempoRestanteComprovanteMFD(Pointer TempoRestanteComprovante);

	public int Bematech_FI_TipoImpressora(String TipoImpressora);

	public int Bematech_FI_TotalIcmsCupom(String TotalICMSCupom);

	public int Bematech_FI_TotalIssCupomMFD(String TotalISSCupomMFD);

	public int Bematech_FI_TotalLivreMFD(Pointer TotalLivre);

	public int Bematech_FI_UltimoItemVendido(Pointer UltimoItemVendido);

	/**
	 * Mixes an input String with a Pointer. The String's native copy is released after the call,
	 * while the Pointer's block stays owned by the caller, so only that block can be inspected
	 * once the call returns.
	 */
	public int Bematech_FI_ValorFormaPagamento(String FormaPagamento, Pointer ValorFormaPagamento);

	public int Bematech_FI_ValorFormaPagamentoMFD(String FormaPagamento, String ValorFormaPagamentoMFD);

	public int Bematech_FI_ValorPagoUltimoCupom(Pointer ValorPagoUltimoCupom);

	/**
	 * The plain and MFD forms of ValorTotalizadorNaoFiscal share the same String-then-Pointer
	 * signature and differ only in the symbol JNA calls.
	 */
	public int Bematech_FI_ValorTotalizadorNaoFiscal(String TotalizadorNaoFiscal, Pointer ValorTotalizadorNaoFiscal);

	public int Bematech_FI_ValorTotalizadorNaoFiscalMFD(String TotalizadorNaoFiscal, Pointer ValorTotalizadorNaoFiscal);

	public int Bematech_FI_VerificaAliquotasIss(Pointer aliquotasISS);

	public int Bematech_FI_VerificaCancelamentoCupom2HorasMFD(String CancelamentoCupom2Horas);

	public int Bematech_FI_VerificaDepartamentos(String Aliquotas);

	public int Bematech_FI_VerificaEpromConectada(String EpromConectadaString);

	public int Bematech_FI_VerificaEstadoGaveta(ShortByReference EstadoGaveta);
	
	public int Bematech_FI_VerificaEstadoImpressora(ShortByReference ACK, ShortByReference ST1, ShortByReference ST2);
	
	public int Bematech_FI_VerificaEstadoImpressoraMFD(ShortByReference Acknowlodge, ShortByReference St1, ShortByReference St2, ShortByReference St3);
	
	public int Bematech_FI_VerificaFlagCorteMFD(ShortByReference FlagCorte);

	/**
	 * Takes no arguments, so the int return is the only result. JNA passes it through unchanged,
	 * and nothing in this interface gives particular values a meaning.
	 */
	public int Bematech_FI_VerificaImpressoraLigada();

	public int Bematech_FI_VerificaIndiceAliquotasIss(String IndiceISS);

	public int Bematech_FI_VerificaModoOperacao(String st);

	public int Bematech_FI_VerificaReducaoZAutomatica(ShortByReference ReducaoZAutomatica);

	public int Bematech_FI_VerificaSensorPoucoPapelMFD(String MonitoraPoucoPapelMFD);

	public int Bematech_FI_VerificaStatusCheque(ShortByReference StatusCheque);

	public int Bematech_FI_VerificaTotalizadoresParciais(Pointer TotalizadoresParciais);

	public int Bematech_FI_VerificaTotalizadoresParciaisMFD(Pointer TotalizadoresParciais);

	public int Bematech_FI_VerificaTruncamento(String Truncamento);

	int Bematech_FI_AberturaDoDia(String ValorCompra, String ValorVenda);

	int Bematech_FI_AbreComprovanteNaoFiscalVinculado(String cFormaPagamento, String cValor, String cNumeroCupom);
	
	/**
	 * Interleaves three ints and four Strings, with the ints going by value as 32-bit C ints.
	 * Because CFisc_Externo, indice_totalizador and indice_rel_gerencial share the type int,
	 * swapping two of them still compiles and only shows up in what the native side does.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909(int CFisc_Externo, String TagCEV, int indice_totalizador, int indice_rel_gerencial, String valor, String forma, String texto);

	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD(String cFormaPagamento, String cValor, String cNumeroCupom, String cMensagemRodape, String cNumCCF, String cNumGNF);
	
	int Bematech_FI_AbreCupom(String cpf);
	
	int Bematech_FI_AbreCupomCV0909(String cgc_cpf, String nome_cliente, String endereco);

	int Bematech_FI_AbreCupomMFD(String cgc_cpf, String nome_cliente, String endereco);
	
	int Bematech_FI_AbreRecebimentoNaoFiscalCV0909(String cgc_cpf, String nome_cliente, String endereco);

	int Bematech_FI_AbreRecebimentoNaoFiscalMFD(String cgc_cpf, String nome_cliente, String endereco);

	int Bematech_FI_AbreRelatorioGerencialCV0909(String indice);

	int Bematech_FI_AbreRelatorioGerencialMFD(String indice);

	int Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD();
	
	public int Bematech_FI_AcionaGaveta();
	
	int Bematech_FI_AcionaGuilhotinaCV0909();
	
	/**
	 * The short crosses as a 16-bit C short, so an int literal needs a cast. Values outside
	 * -32768..32767 wrap silently: (short) 40000 becomes -25536.
	 */
	int Bematech_FI_AcionaGuilhotinaMFD(short modo);

	int Bematech_FI_AcrescimoDescontoItemCV0909(String tipo_acrescimo, String tipo_valor, String valor_acrescimo, String flag_totalizadores);
	
	int Bematech_FI_AcrescimoDescontoItemMFD(String tipo_acrescimo, String tipo_valor,String valor_acrescimo, String flag_totalizadores);
	
	int Bematech_FI_AcrescimoDescontoSubtotalCV0909(String ACRESCIMO, String DESCRICAO, String IndiceICMS_ISS);
	
	int Bematech_FI_AcrescimoDescontoSubtotalMFD(String cAcrescimoDesconto, String cValor, String cFlagTipoValor);
	
	public int Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD(String cAcrescimoDesconto, String cValor, String cFlagTipoValor);
	
	public int Bematech_FI_AcrescimoItemNaoFiscalMFD(String cDoublePercentual, String cQuantidadeItens, String cValorItem, String cFlagAcrescimo);
	
	public int Bematech_FI_AlteraSimboloMoeda(String SimboloMoeda);

	public int Bematech_FI_AumentaDescricaoItem(String DescricaoItem);
	
	public int Bematech_FI_Autenticacao();

	public int Bematech_FI_AutenticacaoMFD(String mensagem, String Quantidade);
	
	int Bematech_FI_CancelaAcrescimoDescontoItemCV0909(String item, String Flag_Tipo);

	int Bematech_FI_CancelaAcrescimoDescontoItemMFD(String item, String tipo_acrescimo);
	
	int Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909(String Flag_Tipo);
	
	int Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD(String cFlagTipoCancelamento);
	
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(String cFlagTipoCancelamento);
	
	public int Bematech_FI_CancelaAcrescimoNaoFiscalMFD(String cIndiceTotalizador, String cIndiceItem);

	/**
	 * CancelaCupom and CancelaCupomAtualCV0909 take no arguments, while the CV0909 and MFD forms
	 * below take one and three Strings. Each variant is therefore called with a different argument
	 * list.
	 */
	public int Bematech_FI_CancelaCupom();
	
	public int Bematech_FI_CancelaCupomAtualCV0909();
	
	int Bematech_FI_CancelaCupomCV0909(String COO);
	
	int Bematech_FI_CancelaCupomMFD(String NumeroCupom, String TagCancelamento, String TagCancelamento2);
	
	public int Bematech_FI_CancelaImpressaoCheque();

	int Bematech_FI_CancelaItemAnterior();

	int Bematech_FI_CancelaItemGenerico(String numero_item);
	
	int Bematech_FI_CancelaItemNaoFiscal(String NumeroItem);

	int Bematech_FI_CancelaItemNaoFiscalMFD(String cItem);
	
	int Bematech_FI_CancelaItemParcial(String Item, String QTD);

	public int Bematech_FI_CancelaRecebimentoNaoFiscalMFD(String cpf, String nome, String cidade_uf);

	int Bematech_FI_CGC_IE(String CGC, String InscricaoEstadual);

	public int Bematech_FI_CupomAdicionalMFD();
	
	public int Bematech_FI_DownloadMF(String NomeArquivo);

	int Bematech_FI_DownloadMFCV0909(String TipoDownload, String ParametroInicial, String ParametroFinal, String NomeArquivo);

	int Bematech_FI_DownloadMFD(String NomeArquivo, String s, String NumeroInicial, String NumeroFinal, String tipo);

	int Bematech_FI_DownloadMFDCV0909(String TipoDownload, String ParametroInicial, String ParametroFinal, String NomeArquivo);

	int Bematech_FI_DownloadSB(String NomeArquivo);
	
	int Bematech_FI_DownloadSBCV0909(String NomeArquivo);
	
	int Bematech_FI_DownloadTDM(String diretorio, String ParametroInicial, String ParametroFinal, String flag_estendido);
	
	/**
	 * This and the six EfetuaFormaPagamento forms below take two to five String parameters each.
	 * All of them are text, so amounts reach native code in whatever textual form the caller
	 * builds.
	 */
	public int Bematech_FI_EfetuaFormaPagamento(String FormaPagamento, String ValorFormaPagamento);
	
	public int Bematech_FI_EfetuaFormaPagamentoDescricaoForma(String FormaPagamento, String ValorFormaPagamento, String DescricaoFormasPagamento);

	public int Bematech_FI_EfetuaFormaPagamentoIndice(String indice_forma, String ValorFormaPagamento);

	public int Bematech_FI_EfetuaFormaPagamentoIndiceCV0909(String numero_indice, String valor, String texto_total, String flag_cupom,	String flag_desconto);

	public int Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma(String indice, String ValorFormaPagamento, String DescricaoFormasPagamento);
	
	int Bematech_FI_EfetuaFormaPagamentoIndiceMFD(String indice, String ValorTotalizadorNaoFiscal, String texto_total, String mensagem_promocional);

	int Bematech_FI_EfetuaFormaPagamentoMFD(String indice, String valor, String texto_total, String mensagem_promocional);

	int Bematech_FI_EfetuaRecebimentoNaoFiscalCV0909(String TotNaoFiscal, String NumCupom);
	
	int Bematech_FI_EfetuaRecebimentoNaoFiscalMFD(String cTotalizadorNaoFiscal, String cValor);

	int Bematech_FI_EstornoFormasPagamento(String FormaOrigem, String FormaDestino, String Valor);

	/**
	 * forma_estorno is the only int, sitting fourth among the Strings. Passing a String there does
	 * not compile, but the Strings around it can be swapped unnoticed.
	 */
	int Bematech_FI_EstornoFormasPagamentoCV0909(String Valor, String valor_estorno, String forma_origem,	int forma_estorno, String indice_origem);

	public int Bematech_FI_EstornoNaoFiscalVinculadoCV0909(String COO_Cupom, String TagCond, String POS, String CFisc_Externo);

	int Bematech_FI_EstornoNaoFiscalVinculadoMFD(String cNumeroCupom, String cValor, String cFormaPagamento);

	public int Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD(String cNumeroCupom, String cData, String cHora, String cCOOCCF, String GNF, String cValor, String cFormaPagamento);

	public int Bematech_FI_FechaComprovanteNaoFiscalVinculado();

	int Bematech_FI_FechaCupom(String indice, String texto_cupom, String reducao, String observacao, String usuario,	String senha);

	int Bematech_FI_FechaCupomResumido(String FormaPagamento, String MensagemPromocional);

	public int Bematech_FI_FechamentoDoDia();

	/**
	 * Takes the coupon number as a String and iTipo as a 32-bit int passed by value.
	 */
	int Bematech_FI_FechaRecebimentoNaoFiscalCV0909(String cNumeroCupom, int iTipo);

	int Bematech_FI_FechaRecebimentoNaoFiscalMFD(String cNumeroCupom);

	public int Bematech_FI_FechaRelatorioGerencial();

	/**
	 * Takes the index as an int, whereas AbreRelatorioGerencialCV0909 takes its index as a String.
	 */
	int Bematech_FI_FechaRelatorioGerencialCV0909(int indice);

	int Bematech_FI_FormatoDadosMF(String DataInicial, String DataFinal, String TipoDownload, String ImprimeCRZ, String CodigoSaidaDados, String NomeDoArquivo, String NomeArquivoGerado);

	int Bematech_FI_FormatoDadosMFD(String s, String NumeroInicial, String NumeroFinal, String tipo, String flag, String NomeArquivo, String NomeArquivoSaida);

	public int Bematech_FI_ImpressaoFitaDetalhe(String indice, String valor, String flag, String forma_pagamento);

	public int Bematech_FI_ImpressaoFitaDetalheCV0909(String inicio, String fim, String tipo);

	int Bematech_FI_ImprimeClicheMFD();

	int Bematech_FI_ImprimeConfiguracoesImpressora();

	int Bematech_FI_ImprimeDepartamentos();

	int Bematech_FI_ImprimeRTDCV0909(String RTD);

	public int Bematech_FI_IniciaFechamentoCupom(String acrescimo, String tipo, String valor);

	public int Bematech_FI_IniciaFechamentoCupomMFD(String acrescimo, String tipo, String valor, String cMensagemRodape);

	public int Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(String acrescimo, String tipo, String valor, String cMensagemRodape);

	public int Bematech_FI_InterrompeLeiturasCV0909();

	int Bematech_FI_LeituraMemoriaFiscalData(String inicial, String final1);

	int Bematech_FI_LeituraMemoriaFiscalDataCV0909(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalDataMFD(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalReducao(String inicial, String final1);

	int Bematech_FI_LeituraMemoriaFiscalReducaoCV0909(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalReducaoMFD(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalSerialData(String inicial, String final1);

	int Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalSerialReducao(String inicial, String final1);

	int Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(String inicial, String final1, String TipoReducao);

	int Bematech_FI_LeituraX();

	/**
	 * Takes two input Strings plus a caller-owned Pointer block as the third argument. JNA sends
	 * only the block's address and does not know its size, so the allocation must cover anything
	 * written there.
	 */
	int Bematech_FI_ChaveCupomFiscalEletronico(String cCpfCnpj, String iCOO, Pointer sChaveCFE);

	int Bematech_FI_LeituraXSerial();

	int Bematech_FI_MapaResumo();

	int Bematech_FI_MapaResumoMFD();

	int Bematech_FI_RecebimentoNaoFiscal(String TotNaoFiscal, String Valor, String forma);

	int Bematech_FI_ReducaoZ(String s_dt, String s_hr);

	/**
	 * The CV0909 form adds a trailing int after the same two Strings as ReducaoZ, so a call to one
	 * cannot be retargeted to the other without adding or dropping that argument.
	 */
	int Bematech_FI_ReducaoZCV0909(String s_dt, String s_hr, int CFisc_Externo);

	int Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909();

	int Bematech_FI_ReimpressaoNaoFiscalVinculadoMFD();
	
	public int Bematech_FI_RelatorioGerencial(String Texto);
	
	int Bematech_FI_ResetaImpressora();

	public int Bematech_FI_BufferRespostaCV0909(String buffer_resposta);
	
	int Bematech_FI_RetornaFatMFD();

	public int Bematech_FI_Sangria(String Valor);

	public int Bematech_FI_SangriaCV0909(String texto_sangria, String valor);

	public int Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909();
	
	public int Bematech_FI_SegundaViaNaoFiscalVinculadoMFD();
	
	public int Bematech_FI_SetaMFD(int FlagDialog);

	
	
	public int Bematech_FI_SubTotal(Pointer Subtotal);

	int Bematech_FI_SubTotalizaCupomMFD();

	public int Bematech_FI_SubTotalizaRecebimentoMFD();

	public int Bematech_FI_Suprimento(String texto_sangria, String valor);

	public int Bematech_FI_SuprimentoCV0909(String texto_suprimento, String valor);

	int Bematech_FI_TerminaFechamentoCupom(String mensagem_promocional);

	/**
	 * Takes two Strings and then eight int arguments, passed by value in order. Since all eight
	 * share the type int, nothing at compile time catches a value in the wrong slot, for example
	 * Altura and Largura swapped.
	 */
	int Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD(String mensagem_promocional, String Codigo, String Tipo, int Altura, int Largura, int Margem, int HRI, int POS, int New, int Alinha);

	int Bematech_FI_TerminaFechamentoCupomCV0909(String mensagem_primeira_linha, int linhas_promocional, int Reservado);

	public int Bematech_FI_TotalizaCupomMFD();

	public int Bematech_FI_TotalizaRecebimentoMFD(); 

	public int Bematech_FI_UsaComprovanteNaoFiscalVinculado(String TextoVinculado);
	
	public int Bematech_FI_UsaRelatorioGerencialCV0909(String RelatorioGerencial);

	public int Bematech_FI_UsaRelatorioGerencialMFD(String RelatorioGerencial);
	
	public int  Bematech_FI_UsaUnidadeMedida(String UnidadeMedida);

	/**
	 * cCondicaoDecimal is the only non-String argument and is a 16-bit short in sixth place. Every
	 * quantity and price otherwise goes as text, so any number formatting happens in callers
	 * before this call.
	 */
	public int  Bematech_FI_VendeItem(String cCodigo, String cDescricao, String cAliquota, String cTipoQuantidade, String cQuantidade, short cCondicaoDecimal, String cValorUnitario, String cTipoDescAcres, String cValorDescAcres);

	int Bematech_FI_VendeItemArredondamentoMFD(String cCodigo, String cDescricao, String cAliquota, String cTipoQuantidade, String cQuantidade, String cValorUnitario, String cAcre, String cDesc, int iArredondamento);

	/**
	 * Also takes nine parameters with one short, but here the short is fifth and the fields around
	 * it differ. Arguments therefore cannot be forwarded unchanged from VendeItem.
	 */
	public int Bematech_FI_VendeItemCV0909(String cCodigo, String cDescricao, String cAliquota, String cFlagICMS_ISS, short cCondicaoDecimal, String cQuantidade, String cValorUnitario, String cDescAcresc, String cTipoDescAcres);

	/**
	 * The twenty-one String arguments share one type, so position alone ties each value to its
	 * native parameter. Inserting or dropping one shifts every later value into the wrong slot
	 * without a compile error.
	 */
	int Bematech_FI_VendeItemDetalhadoCV0909(String cCodigo, String cDescricao, String cAliquota, String cFlagICMS_ISS, String cQuantidade, String cValorUnitario, String cDescAcres, String cTipoDescAcres, String cCodigoAlternativo, String cUnidadeMedida, String cNomeDepartamento, String cAcre, String cDesc, String cTipoQuantidade, String Texto, String NCM, String IAT, String INN, String Imposto, String cEAN, String cReservado);

	public int Bematech_FI_VendeItemDepartamento(String cCodigo, String cDescricao, String cAliquota, String cNomeDepartamento, String cQuantidade, String cValorUnitario, String cDescAcresc, String cTipoDescAcres, String cCasasDecimais);

	public int Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD(short cMFD);

	public int Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD(int ativaDesligaCancelamentoCupom2HorasMFD);

	public int Bematech_FI_AtivaDesativaCorteProximoMFD();

	public int Bematech_FI_AtivaDesativaCorteTotalMFD(short cMFD);

	public int Bematech_FI_AtivaDesativaGuilhotinaMFD(short cMFD);

	public int Bematech_FI_AtivaDesativaSensorPoucoPapelMFD(int ativaDesativa);

	public int Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD(short cMFD);

	public int Bematech_FI_AtivaDesativaVendaUmaLinhaMFD(short iType);

	/**
	 * Passes two shorts by value, each limited to the 16-bit range of a Java short.
	 */
	public int Bematech_FI_AvancaPapelAcionaGuilhotinaMFD(short qtdLinhas, short tipoCorte);

	/**
	 * Takes an int, while most AtivaDesativa functions above take a short, so the native parameter
	 * widths differ between these neighbouring calls.
	 */
	public int Bematech_FI_ConfiguraCorteGuilhotinaMFD(int linhasConfigura);

	public int Bematech_FI_EspacoEntreLinhas(int param);

	public int Bematech_FI_ForcaImpactoAgulhas(short iForca);

	public int Bematech_FI_LinhasEntreCupons(int param);

	public int Bematech_FI_NomeiaDepartamento(int indice_departamento, String nome_departamento);

	public int Bematech_FI_NomeiaRelatorioGerencialCV0909(String RelatorioGerencial, String DescricaoRelatorio);

	public int Bematech_FI_NomeiaRelatorioGerencialMFD(String RelatorioGerencial, String DescricaoRelatorio);

	public int Bematech_FI_NomeiaTotalizadorNaoSujeitoIcms(int cIndiceTotalizadorNaoSujeitoIcms, String cDescricao);
	
	int Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909(int modo_apresentacao, String desc_extenso, String desc_resumo);

	/**
	 * Passes the rate text as a String and ICMS_ISS as a 32-bit int by value. The CV0909 form
	 * below adds a trailing String.
	 */
	int Bematech_FI_ProgramaAliquota(String Aliquota,int ICMS_ISS);
	
	int Bematech_FI_ProgramaAliquotaCV0909(String Aliquota, int ICMS_ISS, String IndiceAliquota);

	public int Bematech_FI_ProgramaAliquotasEspeciais(String Local1, String Aliquota1, String Local2,String Aliquota2, String Local3, String Aliquota3);

	public int Bematech_FI_ProgramaArredondamento();
	
	public int Bematech_FI_ProgramaCaracterAutenticacao(String Autenticacao);

	public int Bematech_FI_ProgramaFormaPagamentoCV0909(String Forma, String NomeForma, int tipo_forma);

	public int Bematech_FI_ProgramaFormaPagamentoMFD(String NomeFormaPagamento, String PermiteVinculado);

	public int Bematech_FI_ProgramaHorarioVerao();

	int Bematech_FI_ProgramaHorarioVeraoCV0909(int FlagHorarioVerao);

	int Bematech_FI_ProgramaIdAplicativoCV0909(String ID_Aplicativo);

	int Bematech_FI_ProgramaIdAplicativoMFD(String s);

	int Bematech_FI_ProgramaIdentificacaoConsumidor(String Mensagem1, String Mensagem2, String Mensagem3);

	int Bematech_FI_ProgramaLoja(String NumeroLoja);
	
	int Bematech_FI_ProgramaMoedaPlural(String moeda);

	int Bematech_FI_ProgramaMoedaSingular(String moeda);

	public int Bematech_FI_ProgramaOperador(String operador);

	public int Bematech_FI_ProgramaQuantidadeDocumentosAutorizados(String num_doc);

	public int Bematech_FI_ProgramaTruncamento();

	/**
	 * Declared void, so JNA reads no return value and the caller gets no status from this call.
	 * The two ints cross by value, alternating with the two Strings.
	 */
	public void Bematech_FI_CriptografaDescriptografa(String criptografa_descriptografa, int tamanho_chave, String buffer, int tamanho_buffer);

	public int Bematech_FI_SelecionaXMLLocal();

	public int Bematech_FI_SelecionaIniLocal();
	
	public int Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD(String flag);
	
	int Bematech_FI_GrandeTotalCriptografado(String GrandeTotal);

	public int Bematech_FI_AbreDocumentoAuxiliarVenda(String cpf_cnpj, String nome, String endereco, String cidade_uf, String ecf_coo, String data, String reservado);

	public int Bematech_FI_AbreRelatorioMeiosPagamento(String indice);

	/**
	 * Takes ten parameters, with ints in seventh and tenth place. ArquivoMFD below takes nine,
	 * with ints in sixth and ninth place, so one cannot replace the other by renaming the call.
	 */
	public int Bematech_FI_ArquivoMFDPath(String s, String tipo_leitura, String NumeroFinal, String diretorio, String nome_arquivo, String ArquivoSaida, int ArquivoClichePMP, String INIEspelho, String XMLEspelho, int NivelComplexidade);

	public int Bematech_FI_ArquivoMFD(String s, String eq4, String eq3,	String ck, String nome_arquivo, int ArquivoClichePMP, String INIEspelho, String XMLEspelho, int NivelComplexidade);

	/**
	 * NivelComplexidade is a String here, unlike the int of the same name in the two ArquivoMFD
	 * functions above.
	 */
	public int Bematech_FI_DAVEmitidosArquivo(String tipo_leitura, String NumeroFinal, String INIEspelho, String XMLEspelho, String NivelComplexidade);

	public int Bematech_FI_DAVEmitidosRelatorioGerencial(String tipo_leitura, String NumeroFinal, String INIEspelho);

	public int Bematech_FI_EspelhoMFD(String s, String tipo, String finalSerie, String tipo_leitura, String diretorio, String INIEspelho, String XMLEspelho);

	public int Bematech_FI_FechaDocumentoAuxiliarVenda(String total_itens);

	public int Bematech_FI_FechaRelatorioMeiosPagamento();
	
	public int Bematech_FI_GrandeTotalDescriptografado(String Criptografia_GrandeTotal, String Descriptografia_GrandeTotal);

	/**
	 * Takes fourteen Strings in a fixed order. As with the other long String lists, only position
	 * ties each value to its native parameter.
	 */
	public int Bematech_FI_IdentificacaoPAFECF(String tipo_leitura, String NumeroFinal, String INIEspelho, String XMLEspelho, String TipoRegistro,  String Numeracao, String Tipo, String Texto1, String Texto2, String Texto3, String FlagEspecie, String FuncaoRelatorio, String NumeroIdentificacao, String FlagCarencia);
	
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF(String tipo_leitura, String NumeroFinal, String INIEspelho, String XMLEspelho, String TipoRegistro);
 
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF(String tipo_leitura, String NumeroFinal, String INIEspelho, String XMLEspelho, String TipoRegistro);

	public int Bematech_FI_NomeiaRelatorios(String NumeroRelatorio);
	
	public int Bematech_FI_NomeiaRelatorioDAVEmitidos();
	
	public int Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda();
	
	public int Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF();
	
	public int Bematech_FI_NomeiaRelatorioMeiosDePagamento();
	
	public int Bematech_FI_NomeiaRelatoriosPAFECF();

	public int Bematech_FI_TerminaFechamentoCupomPreVenda(String msg_promocional, String nfiscal, String ecf_coo);

	public int Bematech_FI_UsaDocumentoAuxiliarVenda(String RelatorioGerencial_PMP_31, String ReservadoIFW, String ReservadoIFW1);

	public int Bematech_FI_UsaRelatorioMeiosPagamento(String TipoPagamento, String RelatorioGerencial_PMP_31, String IndicePMP, String NomePMP);

	public int Bematech_FI_GeraRegistrosCAT52MFD(String Path, String Caminho);

	public int Bematech_FI_GeraRegistrosCAT52MFDEx(String Path, String Caminho, String IniCaminho);

	/**
	 * Also void, so a call that completes without a JNA exception is all the caller learns.
	 */
	public void Bematech_FI_AlteraParametrizacaoRegistrosTipoE(int Conteudo);

	public int Bematech_FI_GeraRegistrosSpedMFD(String tipo_leitura, String NumeroFinal, String INIEspelho, String XMLEspelho,String TipoRegistro_SPED, String NomeArquivo, String Saida, String Doc_SPED, String Roube);

	/**
	 * The IntByReference's 4-byte cell carries a value both ways. Whatever it holds when passed is
	 * visible to the native side, and getValue() afterwards reads the cell's final content.
	 */
	public int Bematech_FI_AbrePorta(IntByReference modelo);

	/**
	 * Opening and closing the port are separate calls. JNA does not serialize calls on the proxy
	 * unless it is wrapped with Native.synchronizedLibrary. Callers that share one instance across
	 * threads therefore need their own coordination around such pairs.
	 */
	public int Bematech_FI_AbrePortaSerial();

	public int Bematech_FI_FechaPortaSerial();

	public int Bematech_FI_ValidaAssinaturaDigital(String Dados_Assinatura, String XML_Assinatura_Digital, String INI_Assinatura_Digital);

	public int Bematech_FI_AbreBilhetePassagem(String cCodigoMeioTransporte, String cTipoDocumentoPassageiro, String cAcrescimoDesconto, String cValorItem, String cNumeroItem, String cNumeroReferenciaItem, String cCpfCnpjPassageiro, String cRotaViagem, String cClasseServico, String cCodigoIdentificacaoPassageiro, String cNumeroBilhetePassagem, String cNumeroDeslocamento);

	/**
	 * Takes the same twelve Strings as AbreBilhetePassagem above plus a trailing cDataEmbarque, so
	 * the two calls differ only in that last argument.
	 */
	public int Bematech_FI_AbreBilhetePassagemMFD(String cCodigoMeioTransporte, String cTipoDocumentoPassageiro, String cAcrescimoDesconto, String cValorItem, String cNumeroItem, String cNumeroReferenciaItem, String cCpfCnpjPassageiro, String cRotaViagem, String cClasseServico, String cCodigoIdentificacaoPassageiro, String cNumeroBilhetePassagem, String cNumeroDeslocamento, String cDataEmbarque);

	public int Bematech_FI_ContadorBilhetePassagem(String Numero);

	public int Bematech_FI_ImprimeCheque(String cBanco, String cValor, String cFavorecido, String cCidade, String cData, String cTextoImpressao);

	/**
	 * ImprimeChequeMFDEx below takes the same leading seven Strings but has no cFlagPosicao.
	 */
	public int Bematech_FI_ImprimeChequeMFD(String cBanco, String cValor, String cFavorecido, String cCidade, String cData, String cTextoImpressao, String cFlagCruzamento, String cFlagPosicao);

	public int Bematech_FI_ImprimeChequeMFDEx(String cBanco, String cValor, String cFavorecido, String cCidade, String cData, String cTextoImpressao, String cFlagCruzamento);

	public int Bematech_FI_ImprimeCopiaCheque();

	public int Bematech_FI_ImprimeInformacaoChequeMFD(int Tipo_Impressao, int Direcao_Impressao, String Mensagem);

	public int Bematech_FI_IncluiCidadeFavorecido(String cCidade, String cFavorecido);

	public int Bematech_FI_LeituraChequeMFD(String BufferRetorno);

	public int Bematech_FI_ViraChequeMFD();

	public int Bematech_FI_CodigoBarrasCODABARMFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasCODE128MFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasCODE39MFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasCODE93MFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasEAN13MFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasEAN8MFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasISBNMFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasITFMFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasMSIMFD(String Mensagem);

	/**
	 * Four ints by value precede the message String, unlike the other CodigoBarras functions,
	 * which take only the String.
	 */
	public int Bematech_FI_CodigoBarrasPDF417MFD(int QuantidadeLinhas, int QuantidadeColunas, int RelacaoAspecto, int Nivel, String Mensagem);

	public int Bematech_FI_CodigoBarrasPLESSEYMFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasUPCAMFD(String Mensagem);

	public int Bematech_FI_CodigoBarrasUPCEMFD(String Mensagem);

	/**
	 * The five int parameters share one type, so the compiler does not check their order.
	 * HRIPosicao and iHRIPosicao are separate parameters, and both must be supplied.
	 */
	public int Bematech_FI_ConfiguraCodigoBarrasMFD(int left, int altura, int HRIFont, int HRIPosicao, int iHRIPosicao);

	public int Bematech_FI_DadosSintegra(String tipo_dado, String caminho_sintegra);

	public int Bematech_FI_DadosSintegraMFD(String tipo_dado, String caminho_sintegra);

	/**
	 * Takes one int and then fourteen Strings. RelatorioSintegraMFD below has the same list minus
	 * the trailing data_sistema, so the two are not interchangeable at a call site.
	 */
	public int Bematech_FI_GeraRelatorioSintegraMFD(int tamanho_bloco, String data_inicial, String data_final, String cnpj, String inscricao_estadual, String tipo_nota_fiscal, String codigo_convenio, String nome_contribuinte, String local_pontos_uso, 	String nome_arquivo_destino, String versao_requisitos, String versao_layout, String identificacao_sistema_local, String identificacao_local, String data_sistema);

	public int Bematech_FI_RegistrosTipo60();

	public int Bematech_FI_RelatorioSintegraMFD(int tamanho_bloco, String data_inicial, String data_final, String cnpj, String inscricao_estadual, String tipo_nota_fiscal, String codigo_convenio, String nome_contribuinte, String local_pontos_uso, 	String nome_arquivo_destino, String versao_requisitos, String versao_layout, String identificacao_sistema_local, String identificacao_local);

	public int Bematech_FI_RelatorioTipo60Analitico();

	public int Bematech_FI_RelatorioTipo60AnaliticoMFD();

	public int Bematech_FI_RelatorioTipo60Mestre();

	/**
	 * Takes date, time and flag as three Strings, so any date or time formatting is left to the
	 * caller.
	 */
	public int Bematech_FI_ProgramaDataHoraImpressora(String data, String hora, String flag);
}
