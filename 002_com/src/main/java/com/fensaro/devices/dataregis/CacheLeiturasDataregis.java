package com.fensaro.devices.dataregis;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Classe para encapsular leituras de informações na Dataregis. A idéia é gerenciar as possíveis leituras de informações de forma a diminuir
 * o número de leituras efetivas necessárias para obtenção das respostas. Por exemplo, quando alguma informação é solicitada, o procedimento
 * padrão seria fazer uma leitura X, atualizar o objeto de cache com a resposta, e retornar a informação específica solicitada. Todavia, outras
 * informações usualmente são requeridas imediatamente após o primeiro pedido, e várias delas são obtidas pelo mesmo comando X.
 * Logo, faz-se apenas UMA leitura X e atualiza-se a informação em todas
 * as variáveis membro desta classe que sejam relativas a estas informações pegas por esta leitura X, retornando-se o valor da informação solicitada.
 * Depois, não existe mais necessidade de leitura efetiva - basta retornar o valor já armazenado.
 * Este valor só é atualizado quando invalidado explicitamente, por exemplo através de um reload de alguma informação.
 * Existem dois tipos de informação atendidos por esta classe. Um tipo é a informação de tamanho fixo, como NúmeroDaIMpressora, DataAtual... esta
 * informação é única, e fica armazenada em variáveis membro da classe "InformacaoSimples". Outro tipo é a informação de tamanho variável, como a descrição
 * das formas de pagamento. Estas informações ficam nas classes "InformacaoMultipla". A diferença entre os dois tipos é que a informação multipla
 * é composta por outras informações (uma forma de pagamento, uma alíquota cadastrada, etc - estes mais de um item são representados por cada um
 * dos valores da matriz byte[][] da classe "InformacaoMultipla"), e não apenas uma.
 * Para saber quais os outputs padrão para cada leitura efetiva, basta ver os comandos na função "envia()" do ProtocoloDataregis
 */

public class CacheLeiturasDataregis implements ConstantesProtocoloDataregis {
	/**
	 * Every leitura efetiva copies its reply over the start of this one shared buffer, and each
	 * InformacaoSimples/InformacaoMultipla reads fixed offsets from it. An atualiza() is only
	 * meaningful right after the read whose layout matches its offsets; a later read of another
	 * command overwrites the bytes.
	 */
	private byte[] resposta = new byte[2000]; // Volume de dados máximo recebido de uma vez

	private InformacaoSimples dataAtual = null;
	private InformacaoSimples estadoFiscal = null;
	private InformacaoSimples numCaixa = null;
	private InformacaoSimples numCupom = null;
	private InformacaoSimples valorReceberVenda = null;
	private InformacaoSimples numDocCancel = null;
	private InformacaoSimples GT = null;
	private InformacaoSimples numReducoes = null;

	private ProtocoloDataregis proto;

	private InformacaoMultipla infoANF;
	private InformacaoMultipla infoPagamentos;
	private InformacaoSimples qtdeTributos = null;
	/**
	 * Status and subtotal have the same offsets under both firmware branches, so they are built
	 * here rather than in the constructor.
	 */
	private InformacaoSimples status = new InformacaoSimples(0, 5);
	private InformacaoSimples subtotal = new InformacaoSimples(0, 14);

	private int numLeituras, numLeiturasEfetivas;
	private InformacaoSimples numSerie = null;
	/**
	 * These four are rebuilt with the same offsets in the firmware < 5 branch of the constructor
	 * and with different offsets in the >= 5 branch, so these initial values are always replaced.
	 */
	private InformacaoSimples GTAnterior = new InformacaoSimples(117, 132);
	private InformacaoMultipla infoTrib;
	private int qtdeTrib;
	private InformacaoSimples totalImposto;
	private InformacaoSimples valorCancelDia = new InformacaoSimples(163, 176);
	private InformacaoSimples valorDescDia = new InformacaoSimples(191, 204);
	private InformacaoSimples vendaBruta = new InformacaoSimples(149, 162);

	public class InformacaoSimples {
		int byteInicial;
		int byteFinal;
		byte[] info;
		boolean atualizado;

		/**
		 * Método construtor. A informação ocupa o intervalo [bini, bfim] do buffer "resposta".
		 * @param bini Indíce do byte inicial
		 * @param bfim Indíce do byte final
		 */

		InformacaoSimples(final int bini, final int bfim) {
			byteInicial = bini;
			byteFinal = bfim;
			// Both bounds are inclusive, so (0, 14) holds 15 bytes and (0, 0) holds one byte.
			info = new byte[byteFinal - byteInicial + 1];
			atualizado = false;
		}

		private void atualiza() {
			int ver, i;
			ver = i = 0;
			// The count in ver is computed and then discarded; the copy below runs regardless of
			// how many bytes changed.
			if (atualizado) {
				for (i = 0; i < byteFinal - byteInicial + 1; i++) {
					if (info[i] != resposta[i + byteInicial])
						ver++;
				}
			} else {
				for (i = 0; i < byteFinal - byteInicial + 1; i++) {
					if (info[i] == resposta[i + byteInicial])
						ver++;
				}
			}
			// Reads from whatever the last leitura efetiva left in resposta, so the matching read
			// must come first.
			System.arraycopy(resposta, byteInicial, info, 0, byteFinal - byteInicial + 1);
			atualizado = true;
		}

		/**
		 * Only the first call after a reload copies from resposta. The getters in the outer class
		 * call atualiza() before this, so the check here only matters when nothing set atualizado.
		 */
		public String getValorString() {
			numLeituras++;
			if (!atualizado)
				atualiza();
			return StringUtil.byteToString(info);
		}
	}

	/**
	 * Classe auxiliar para lidar com informações múltiplas, que devem ser lidas em um bloco de bytes contíguos no buffer "resposta". Cada informação
	 * é identificada por um indíce, e não por um caracteres de controle.
	 */

	public class InformacaoMultipla {
		int byteInicial;
		int tamInfo;
		int separadores;
		byte[][] info;
		int quantInfo;
		boolean atualizado[]; // Matriz com o mesmo número de linhas de info - atualizado[i] está para info[i]

		/**
		 * Método construtor.
		 * @param bini Indíce do byte inicial
		 * @param tam Tamanho de cada informação
		 * @param sep Quantidade de bytes de separação entre as informações
		 */

		InformacaoMultipla(final int bini, final int tam, final int sep) {
			// info and atualizado stay null until setQtdeInfo is called, so any access before that
			// throws NullPointerException.
			tamInfo = tam;
			separadores = sep;
			quantInfo = 0;
			byteInicial = bini;
		}

		/**
		 * Atualiza a informação. Só deve ser usado caso a resposta tenha sido obtida por leitura efetiva prévia.
		 */

		private void atualiza() {
			for (int ind = 0; ind < quantInfo; ind++) {
				// Item ind starts at byteInicial + ind * (tamInfo + separadores). For example,
				// with (16, 14, 17) item 2 starts at byte 16 + 2 * 31 = 78 and takes 14 bytes.
				System.arraycopy(resposta, byteInicial + (ind * (tamInfo + separadores)), info[ind], 0, tamInfo);
				atualizado[ind] = true;
			}
		}

		/**
		 * Retorna a informação específica desta instância. Só retorna o valor - não faz leitura efetiva para obtê-lo.
		 * @param ind Indíce da informação
		 * @return Valor da informação
		 */
		public String getValorString(int ind) {
			// A single stale index makes atualiza() recopy every item from resposta, not only ind.
			numLeituras++;
			if (!atualizado[ind])
				atualiza();
			return StringUtil.byteToString(info[ind]);
		}

		/**
		 * Método para se configurar a quantidade de informações armazenadas neste objeto. Deve ser usado
		 * para configurar este valor quando forem feitas leituras efetivas de informações.
		 * @param qtde Quantidade de informações
		 */

		public void setQtdeInfo(int qtde) {
			quantInfo = qtde;
			// The arrays have qtde + 1 rows, but atualiza() fills rows 0 to qtde - 1, so the last
			// row is never filled by it.
			info = new byte[qtde + 1][tamInfo];
			atualizado = new boolean[qtde + 1]; // A rigor não precisava colocar +1, mas assim evito os deslocamentos...
			// Starting at 1 leaves row 0 false only because new boolean arrays default to false.
			// Every call discards earlier contents and marks all items stale.
			for (int i = 1; i <= qtde; i++) {
				atualizado[i] = false;
			}
		}
	}

	public String getDataAtual() throws ExcecaoErroImpressora {
		// The date is read on its own, and only dataAtual is refreshed from that reply.
		if (!dataAtual.atualizado) {
			leituraEfetivaDataHora();
			dataAtual.atualiza();
		}
		return dataAtual.getValorString();
	}

	public CSIBigDecimal getGT() throws ExcecaoErroImpressora {
		CSIDebug.println("getGT()");

		if (!GT.atualizado) {
			// Firmware 5 and later answers with several small commands whose layouts differ from
			// the older X reading, so each field has a different reader and different offsets per
			// version.
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}
		return new CSIBigDecimal(GT.getValorString(), 2);
	}

	public int getNumCaixa() throws ExcecaoErroImpressora {
		if (!numCaixa.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaCliche(5);
				atualizaInformacoesClichexx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}

		// Any parse failure, including non-digit bytes in the reply, is reported as PER800 and
		// marked as neither accepted nor resendable.
		try {
			return Integer.parseInt(numCaixa.getValorString());
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public int getNumCupom() throws ExcecaoErroImpressora {
		if (!numCupom.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaContadoresFiscaisxx05();
				atualizaInformacoesContadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}
		try {
			return Integer.parseInt(numCupom.getValorString());
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public int getNumDocCancel() throws ExcecaoErroImpressora {
		if (!numDocCancel.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaContadoresFiscaisxx05();
				atualizaInformacoesContadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}
		try {
			return Integer.parseInt(numDocCancel.getValorString());
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public int getNumReducoes() throws ExcecaoErroImpressora {
		if (!numReducoes.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaContadoresFiscaisxx05();
				atualizaInformacoesContadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}
		try {
			return Integer.parseInt(numReducoes.getValorString());
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public CSIBigDecimal getTotalDescDiarios() throws ExcecaoErroImpressora {
		CSIDebug.println("getTotalDescDiarios()");

		if (!valorDescDia.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}

		try {
			// The field holds an integer in cents. The 2 gives the decimal scale, so
			// "00000000012345" becomes 123.45.
			return new CSIBigDecimal(Long.parseLong(valorDescDia.getValorString()), 2);
		} catch (Exception e) {
			e.printStackTrace();
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public CSIBigDecimal getValorReceberVenda() throws ExcecaoErroImpressora {

		CSIDebug.println("getValorReceberVenda()");

		if (!valorReceberVenda.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				// Unlike the other totals, firmware < 5 uses the full X reading here, which also
				// refreshes the tax and ANF fields.
				leituraXSerialEfetiva();
				atualizaInformacoesLeituraX();
			}
		}

		return new CSIBigDecimal(valorReceberVenda.getValorString(), 2);
	}

	public void reloadDataAtual() {
		dataAtual.atualizado = false;
	}

	public void reloadGT() {
		GT.atualizado = false;
	}

	public void reloadNumCaixa() {
		numCaixa.atualizado = false;
	}

	public void reloadNumCupom() {
		numCupom.atualizado = false;
	}

	public void reloadNumDocCancel() {
		numDocCancel.atualizado = false;
	}

	public void reloadNumReducoes() {
		numReducoes.atualizado = false;
	}

	public void reloadTotalCancelItens() {
		valorCancelDia.atualizado = false;
	}

	public void reloadTotalDescDiarios() {
		valorDescDia.atualizado = false;
	}

	public void reloadValorReceberVenda() {
		valorReceberVenda.atualizado = false;
	}

	public String getNumSerie() throws ExcecaoErroImpressora {
		// Returns the value captured at construction by leituraNumCRONumSerial, not the numSerie
		// cache field.
		return numSerial;
	}

	public String getInfoPagamentos(int ind) throws ExcecaoErroImpressora {
		CSIDebug.println("getInfoPagamentos()");

		// The bound uses length, which is qtde + 1, so ind == length passes this check and then
		// fails on the array access below.
		if (ind > infoPagamentos.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		if (!infoPagamentos.atualizado[ind]) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				// leituraEfetivaFinalizadorasxx05 also resizes infoPagamentos, so the number of
				// payments can change between calls.
				leituraEfetivaFinalizadorasxx05();
				atualizaFinalizadorasxx05();
			} else {
				leituraEfetivaPagamentos();
				infoPagamentos.atualiza();
			}
		}
		return infoPagamentos.getValorString(ind);
	}

	public String getStatus() throws ExcecaoErroImpressora {
		CSIDebug.println("getStatus()");
		if (!status.atualizado)
			leituraEfetivaStatus();

		return status.getValorString();
	}

	public long getSubtotal() throws ExcecaoErroImpressora {
		CSIDebug.println("getSubtotal()");
		long valor = 0;
		if (!subtotal.atualizado)
			leituraEfetivaSubtotal();

		String s = subtotal.getValorString();
		try {
			// The reply is a sign character followed by 14 digits. Indexes 1 to 14 are parsed, and
			// a leading 'T' makes the value negative.
			valor = Long.parseLong(s.substring(1, 15));
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}

		// "T00000000001500" gives -1500.
		if (s.charAt(0) == 'T')
			valor *= (-1);
		return valor;
	}

	private void leituraEfetivaStatus() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("R", -3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		status.atualiza();
	}

	private void leituraEfetivaSubtotal() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("C", -3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		subtotal.atualiza();
	}

	public void reloadStatus() {
		status.atualizado = false;
	}

	public void reloadSubtotal() {
		subtotal.atualizado = false;
	}

	/**
	 * Only valid right after leituraXSerialEfetiva ("GSN"), since all of these offsets refer to
	 * that full reply.
	 */
	private void atualizaInformacoesLeituraX() {
		numCaixa.atualiza();
		numCupom.atualiza();
		numSerie.atualiza();
		vendaBruta.atualiza();
		valorReceberVenda.atualiza();
		numDocCancel.atualiza();
		GT.atualiza();
		GTAnterior.atualiza();
		numReducoes.atualiza();
		totalImposto.atualiza();
		infoTrib.atualiza();
		infoANF.atualiza();
		qtdeTributos.atualiza();
		valorCancelDia.atualiza();
		valorDescDia.atualiza();
	}

	/**
	 * A subset of the full X reading, used after the simplified "gSN" read. The tax and ANF fields
	 * are not refreshed here, so they keep their previous values.
	 */
	private void atualizaInformacoesLeituraXSimplificada() {
		numCaixa.atualiza();
		numCupom.atualiza();
		numSerie.atualiza();
		vendaBruta.atualiza();
		valorReceberVenda.atualiza();
		numDocCancel.atualiza();
		GT.atualiza();
		GTAnterior.atualiza();
		numReducoes.atualiza();
	}

	public CSIBigDecimal getGTAnterior() throws ExcecaoErroImpressora {
		CSIDebug.println("getGTAnterior()");
		if (!GTAnterior.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}
		return new CSIBigDecimal(GTAnterior.getValorString(), 2);
	}

	public String getInfoTribut(int indice) throws ExcecaoErroImpressora {
		CSIDebug.println("getInfoTribut()");

		if (indice > infoTrib.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}

		if (!infoTrib.atualizado[indice]) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTributosxx05();
				atualizaTributosFiscaisxx05();
			} else {
				leituraXSerialEfetiva();
				atualizaInformacoesLeituraX();
			}
		}
		return infoTrib.getValorString(indice);
	}

	public int getNumTribut() throws ExcecaoErroImpressora {
		CSIDebug.println("getNumTribut()");

		if (!qtdeTributos.atualizado) {
			// On firmware 5 and later, qtdeTributos is a one-byte placeholder. The real count is
			// qtdeTrib, fixed when the cache is built.
			if (ProtocoloDataregis.getVersaoFirmware() < 5) {
				leituraXSerialEfetiva();
				atualizaInformacoesLeituraX();
			}
		}

		// This calls getValorString, which increments numLeituras even when only logging.
		CSIDebug.println(new StringBuffer("Quantidade de tributos - ").append(qtdeTributos.getValorString()).toString());

		try {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5)
				return qtdeTrib;
			return Integer.parseInt(qtdeTributos.getValorString());
		} catch (Exception e) {
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public CSIBigDecimal getTotalBrutoDiario() throws ExcecaoErroImpressora {
		CSIDebug.println("getTotalBrutoDiario()");
		if (!vendaBruta.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}

		try {
			return new CSIBigDecimal(Long.parseLong(vendaBruta.getValorString()), 2);
		} catch (Exception e) {
			e.printStackTrace();
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public CSIBigDecimal getTotalCancelDiarios() throws ExcecaoErroImpressora {
		CSIDebug.println("getTotalCancelDiarios()");

		if (!valorCancelDia.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTotalizadoresFiscaisxx05();
				atualizaInformacoesTotalizadoresFiscaisxx05();
			} else {
				leituraXSimplificadaSerialEfetiva();
				atualizaInformacoesLeituraXSimplificada();
			}
		}

		try {
			return new CSIBigDecimal(Long.parseLong(valorCancelDia.getValorString()), 2);
		} catch (Exception e) {
			e.printStackTrace();
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	public CSIBigDecimal getTotalImpostoDiario() throws ExcecaoErroImpressora {
		if (!totalImposto.atualizado) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaTributosxx05();
				atualizaTributosFiscaisxx05();
			} else {
				// totalImposto is defined relative to the end of the reply, so it depends on the
				// reply length seen when the cache was built.
				leituraXSerialEfetiva(); // Total imposto há no final da resposta do X
				atualizaInformacoesLeituraX();
			}
		}
		try {
			return new CSIBigDecimal(Long.parseLong(totalImposto.getValorString()), 2);
		} catch (Exception e) {
			e.printStackTrace();
			ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
			e2.setComandoAceito(false);
			e2.setPodeReenviar(false);
			throw e2;
		}
	}

	private void leituraEfetivaDataHora() throws ExcecaoErroImpressora {
		numLeiturasEfetivas++;
		RetornoIF rt = proto.envia("d", -3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
	}

	private RetornoIF leituraXSerialEfetiva() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("GSN", -3, 1000);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	private RetornoIF leituraXSimplificadaSerialEfetiva() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("gSN", -3, 1000);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	public void reloadGTAnterior() {
		GTAnterior.atualizado = false;
	}

	/**
	 * This does not reset the counters for canceled documents or reductions, the previous GT, or
	 * the daily discount.
	 */
	public void reloadTodosTotaisVenda() {
		reloadStatus();
		reloadSubtotal();
		reloadNumCupom();
		reloadTotalBrutoDiario();
		reloadTotalImpostoDiario();
		reloadValorReceberVenda();
		reloadGT();
		reloadTotalCancelItens();
	}

	public void reloadTotalBrutoDiario() {
		vendaBruta.atualizado = false;
	}

	public void reloadTotalImpostoDiario() {
		totalImposto.atualizado = false;
	}

	private int leituraEfetivaPagamentos() throws ExcecaoErroImpressora {
		numLeiturasEfetivas++;
		RetornoIF rt = proto.envia("f", -3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		// The count is the reply length divided by 30 bytes per payment, rounded down, so a
		// 95-byte reply gives 3.
		return (rt.resposta.length / 30); // Retorna a quantidade de pagamentos registrados
	}

	public String getInfoANF(int ind) throws ExcecaoErroImpressora {
		CSIDebug.println("getInfoANF()");
		if (ind > infoANF.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		if (!infoANF.atualizado[ind]) {
			if (ProtocoloDataregis.getVersaoFirmware() >= 5) {
				leituraEfetivaANFsxx05();
				atualizaANFsxx05();
			} else {
				leituraXSerialEfetiva();
				atualizaInformacoesLeituraX();
			}
		}
		return infoANF.getValorString(ind);
	}

	/**
	 * Only marks ind as stale. The next getInfoANF(ind) reloads every ANF.
	 */
	public void reloadInfoANF(int ind) throws ExcecaoErroImpressora {
		if (ind > infoANF.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		infoANF.atualizado[ind] = false;
	}

	public void reloadInfoPagamentos(int ind) throws ExcecaoErroImpressora {
		if (ind > infoPagamentos.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		infoPagamentos.atualizado[ind] = false;
	}

	public void reloadInfoTribut(int ind) throws ExcecaoErroImpressora {
		if (ind > infoTrib.atualizado.length) {
			ExcecaoErroImpressora e;
			e = new ExcecaoErroFiscal("PER714", -714);
			e.setComandoAceito(false);
			e.setPodeReenviar(false);
			throw e;
		}
		infoTrib.atualizado[ind] = false;
	}

	/**
	 * Atualiza o status a partir do retorno de um outro comando qualquer, que não o próprio "R".
	 * Se o retorno ou sua resposta forem nulos, nada é atualizado.
	 * @param rt Retorno do comando
	 * @throws ExcecaoErroImpressora
	 */

	public void atualizaStatus(RetornoIF rt) throws ExcecaoErroImpressora {
		if (rt == null || rt.resposta == null)
			CSIDebug.println("Nao atualizei");
		else {
			CSIDebug.println("Atualizando status!");
			// The caller's reply replaces the start of resposta, so any field not yet copied from
			// an earlier read loses its bytes.
			System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
			status.atualiza();
		}
	}

	private CacheLeiturasDataregis(String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoLocal {

		// The firmware version must be known before construction, because every offset below
		// depends on it.
		proto = ProtocoloDataregis.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);

		if (ProtocoloDataregis.getVersaoFirmware() < 5) {
			dataAtual = new InformacaoSimples(0, 14);
			numCaixa = new InformacaoSimples(4, 6);
			numCupom = new InformacaoSimples(99, 104);
			valorReceberVenda = new InformacaoSimples(51, 54);
			numDocCancel = new InformacaoSimples(111, 116);
			GT = new InformacaoSimples(133, 148);
			numReducoes = new InformacaoSimples(87, 92);
			numSerie = new InformacaoSimples(13, 20);
			qtdeTributos = new InformacaoSimples(226, 227);
			GTAnterior = new InformacaoSimples(117, 132);
			valorCancelDia = new InformacaoSimples(163, 176);
			valorDescDia = new InformacaoSimples(191, 204);
			vendaBruta = new InformacaoSimples(149, 162);

			CSIDebug.println("info simples");

			// This reply's length also sizes the ANF block and the final tax total, so the layout
			// is fixed for the lifetime of the singleton.
			RetornoIF rt = leituraXSerialEfetiva();
			qtdeTributos.atualiza();

			try {
				// The tax count is parsed once here. getNumTribut on firmware 5 and later returns
				// this value without reading again.
				qtdeTrib = Integer.parseInt(qtdeTributos.getValorString());
			} catch (Exception e) {
				ExcecaoErroImpressora e2 = new ExcecaoErroImpressora("PER800");
				e2.setComandoAceito(false);
				e2.setPodeReenviar(false);
				throw e2;
			}

			CSIDebug.println(new StringBuffer("Quantidade de tributos = ").append(qtdeTrib).toString());

			// Como a resposta sempre cresce com cada novo tributo, é necessário redefinir o tamanho esperado da resposta...
			infoANF = new InformacaoMultipla(228 + (qtdeTrib * 33), 14, 21);
			// The ANF block follows 228 fixed bytes, then 33 bytes per tax, with 14 total-tax
			// bytes at the end. For example, a 400-byte reply with 2 taxes gives (400 - 228 - 66 -
			// 14) / 20 = 4 ANFs.
			int qtdeANF = (rt.resposta.length - 228 - (qtdeTrib * 33) - 14) / 20;

			CSIDebug.println(new StringBuffer("Quant de ANFs = ").append(qtdeANF).toString());

			infoANF.setQtdeInfo(qtdeANF);
			infoTrib = new InformacaoMultipla(229, 33, 0);
			// Para cada nova aliquota cadastrada, a posição dos caracteres pra aliquota cresce
			infoTrib.setQtdeInfo(qtdeTrib);
			// The total tax is always the last 14 bytes of the X reply.
			totalImposto = new InformacaoSimples(rt.resposta.length - 14, rt.resposta.length - 1);

			// Must run before the payments read below, which overwrites resposta.
			atualizaInformacoesLeituraX();
			//	Pagamentos
			int qtdePgtos = leituraEfetivaPagamentos();
			infoPagamentos = new InformacaoMultipla(16, 14, 17);
			infoPagamentos.setQtdeInfo(qtdePgtos);
			infoPagamentos.atualiza();

			// Calls getDataAtual, which overwrites resposta with the date reply.
			leituraNumCRONumSerialxx03();

		} else {  // versão firmware >=5

			GT = new InformacaoSimples(16, 31);
			GTAnterior = new InformacaoSimples(0, 15);
			valorCancelDia = new InformacaoSimples(48, 61);
			valorDescDia = new InformacaoSimples(76, 89);
			valorReceberVenda = new InformacaoSimples(132, 145);
			vendaBruta = new InformacaoSimples(32, 47);
			numCupom = new InformacaoSimples(43, 48);
			numDocCancel = new InformacaoSimples(13, 16);
			numReducoes = new InformacaoSimples(3, 6);

			numCaixa = new InformacaoSimples(14, 16);
			numSerie = new InformacaoSimples(31, 37);

			dataAtual = new InformacaoSimples(0, 14);

			RetornoIF rt = leituraEfetivaTributosxx05();

			// For example, a 113-byte reply gives (113 - 14) / 33 = 3 taxes.
			qtdeTrib = (rt.resposta.length  - 14) / 33; // Os 14 bytes finais são o total de imposto; cada alíquota ocupa 33 bytes

			infoTrib = new InformacaoMultipla(0, 33, 0);
			infoTrib.setQtdeInfo(qtdeTrib);
			totalImposto = new InformacaoSimples(rt.resposta.length - 14, rt.resposta.length - 1);

			// This is a placeholder, so the firmware 5 branch has a non-null field that
			// atualizaInformacoesLeituraX would otherwise require.
			qtdeTributos = 	new InformacaoSimples(0,0);

			atualizaTributosFiscaisxx05();

			//	Pagamentos

			infoPagamentos = new InformacaoMultipla(15, 14, 15);
			rt = leituraEfetivaFinalizadorasxx05();
			atualizaFinalizadorasxx05();

			//ANFsxx05

			infoANF = new InformacaoMultipla(12, 14, 16);
			rt = leituraEfetivaANFsxx05();
			atualizaANFsxx05();

		}
		// This runs for both branches. numSerie takes its bytes from this cliché reply, so the two
		// lines must stay in this order and come last.
		leituraEfetivaCliche(ProtocoloDataregis.getVersaoFirmware());
		numSerie.atualiza();
	}


	public void liberaRecursos() {
	}

	private static CacheLeiturasDataregis instancia = null;

	/**
	 * Synchronized and lazily created. The port settings are used only on the first call; later
	 * calls return the same instance whatever their arguments are.
	 */
	public static synchronized CacheLeiturasDataregis getInstanciaCache(String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoLocal {
		if (instancia == null) {
			CSIDebug.println("CacheLeiturasDataregis::getInstanciaCache() -> instanciando efetivamente...");
			instancia = new CacheLeiturasDataregis(serial, baudRatio, dataBits, parity, stopBits);
		}
		return instancia;
	}


	private void atualizaInformacoesClichexx05() {
		numCaixa.atualiza();
		numSerie.atualiza();
	}

	private void atualizaInformacoesContadoresFiscaisxx05() {
		numCupom.atualiza();
		numDocCancel.atualiza();
		numReducoes.atualiza();
	}


	private void atualizaInformacoesTotalizadoresFiscaisxx05() {
		GT.atualiza();
		GTAnterior.atualiza();
		valorCancelDia.atualiza();
		valorDescDia.atualiza();
		vendaBruta.atualiza();
		valorReceberVenda.atualiza();
	}


	private RetornoIF leituraEfetivaCliche(int versao) throws ExcecaoErroImpressora {
		String comando = versao >= 5?"l":"PS";
		RetornoIF rt = proto.envia(comando,-3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	private RetornoIF leituraEfetivaContadoresFiscaisxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("o", -3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	private RetornoIF leituraEfetivaFinalizadorasxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("L",-3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		// For example, a 116-byte reply gives 4 finalizadoras. Resizing discards all cached
		// payment entries.
		infoPagamentos.setQtdeInfo(rt.resposta.length / 29);
		return rt;
	}

	private RetornoIF leituraEfetivaTotalizadoresFiscaisxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("V",-3, 500);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	private RetornoIF leituraEfetivaTributosxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("p",-3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		return rt;
	}

	private void atualizaANFsxx05() {
		infoANF.atualiza();
	}

	private void atualizaFinalizadorasxx05() {
		infoPagamentos.atualiza();
	}

	private void atualizaTributosFiscaisxx05() {
		infoTrib.atualiza();
		totalImposto.atualiza();
	}

	private RetornoIF leituraEfetivaANFsxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("W",-3, 300);
		System.arraycopy(rt.resposta, 0, resposta, 0, rt.resposta.length);
		// Each ANF record is counted as 30 bytes, while atualiza steps through them 14 + 16 bytes
		// at a time, which is also 30.
		infoANF.setQtdeInfo(rt.resposta.length / 30);
		return rt;
	}

	private String numCRO;
	private String numSerial;

	public int getNumCRO(){
		// Throws NumberFormatException if the CRO was not read, or if it holds non-digits.
		return Integer.parseInt(numCRO);
	}

	private void leituraNumCRONumSerialxx03() throws ExcecaoErroImpressora {
		String dataHoraAtual = getDataAtual();
		// Builds the date as six characters from positions 0-1, 3-4 and 6-7, skipping the
		// separators. For example, "25/12/23..." becomes "251223".
		String data = new StringBuffer(String.valueOf(dataHoraAtual.substring(0,2))).append(dataHoraAtual.substring(3,5)).append(dataHoraAtual.substring(6,8)).toString();

		// The same day is sent as both the start and the end of the period.
		RetornoIF rt = proto.envia(new StringBuffer("IS").append(data).append(data).toString(),-3,5000);

		byte[] serial = new byte[6];
		// The serial number is bytes 33 to 38 of the reply, and the CRO is bytes 39 to 42.
		System.arraycopy(rt.resposta, 33, serial, 0, 6);
		numSerial = new String(serial);
		byte[] cro = new byte[4];
		System.arraycopy(rt.resposta, 39, cro, 0, 4);
		numCRO = new String(cro);
	}

	private void leituraNumCRONumSerialxx05() throws ExcecaoErroImpressora {
		RetornoIF rt = proto.envia("I",-3, 2000);

		byte[] serial = new byte[7];
		System.arraycopy(rt.resposta, 31, serial, 0, 7);
		numSerial = new String(serial);

		// The CRO is the first 3 bytes of the fiscal counters reply "o".
		RetornoIF rc = proto.envia("o",-3, 2000);
		byte[] cro = new byte[3];
		System.arraycopy(rc.resposta, 0, cro, 0, 3);
		numCRO = new String(cro);
	}

}
