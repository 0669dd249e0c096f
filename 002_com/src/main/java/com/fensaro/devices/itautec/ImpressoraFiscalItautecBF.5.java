package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF{

	private CacheLeituraItautec cache;

	protected ProtocoloItautecBF proto;

	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora{

		CSIBigDecimal totDesc          = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totCancItem      = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal gt               = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totVdBrut        = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal gtAnt            = CSIBigDecimal.getInstance(0L, 2);

		CSIBigDecimal cem = CSIBigDecimal.CEM;
		int numRedu = 0;
		int numCanc = 0;
		int cooIni = 0;
		int cro = 0;

		byte pacoteLeitura[] = new byte[6];

		// Grande Total
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x01; // Grande Total (GT)
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[18];
		// The accumulator is 18 ASCII digits starting at offset 5 of the reply; a shorter reply
		// throws an index error here.
		System.arraycopy(rc.resposta, 5, acum, 0, 18);

		// Para ajustar o valor lido eh necessario dividir por 100
		gt = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// This nested read sends its own commands between the counter reads, so its state on the
		// printer comes into play before the cancellation and discount reads.
		InfoTotaisTributacao infoTrib = getLeituraTotaisTributacao("TodasTributacoes");
		totVdBrut = infoTrib.getTotalVendasDia();

		// Total de Cancelamento de Item Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x07; // Total cancelado por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totCancItem = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);


		// Total de Cancelamento de Item mais acrescimo Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x72; // Total Acrescimo nos cancelados por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totCancItem = totCancItem.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));


		// Total de Descontos Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x08; // Total de Descontos por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);


		// Total de Descontos por item acrescido
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x12; // Total de Descontos por item acrescido
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));


		// Numero de reducoes Z
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x04; // Contador de reducoes Z
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		// Counters are 6 ASCII digits at offset 5; a blank or non-digit byte makes parseInt throw
		// NumberFormatException.
		numRedu = Integer.parseInt(new String(acum));


		// Numero de cancelamentos
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x05; // Numero de Cancelamentos
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		numCanc = numCanc + Integer.parseInt(new String(acum));


		// Contador de reinicio de operacao
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x00; // CRO
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		cro = Integer.parseInt(new String(acum));

		// Gross sales for the day are rebuilt by adding back item cancellations and item
		// discounts, including their surcharge parts, so the difference to GT gives the grand
		// total before this day.
		totVdBrut = totVdBrut.add(totCancItem).add(totDesc);
		// Example: GT 1500.00, day sales 90.00, cancellations 6.00, discounts 4.00 gives 1500.00 -
		// 100.00 = 1400.00.
		gtAnt = gt.subtract(totVdBrut);

		// cooIni is never read from the printer here, so it is always returned as 0.
		return new InfoTotalizadoresGlobais(gt, gtAnt, numRedu, numCanc, cooIni, cro);
	}

	// Le as informacoes do usuario definido na impressora e guarda no cache
	public void getInfoUsuario() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1C;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0xFF; // Parametro 3 = 0xFF
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		// The whole reply is kept raw; getCNPJUsuario and getIEUsuario slice fixed offsets from
		// it, so the reply layout must stay the same for both.
		cache.infoUsuario = rc.resposta;
	}

	// Le a marca, o modelo e o tipo da impressora e guarda no cache
	public void getInfoImpressora() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[5];
		int numCampos = 0;

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0xEC;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		cache.marcaEcf = "";
		cache.modeloEcf = "";
		cache.tipoEcf = "";

		// Brand is read from index 4 up to the first zero byte or index 23, so a brand that fills
		// all 20 bytes is kept without a terminator.
		for(int i = 4 ; i < 24 ; i++){ //Marca da ECF
			char c = (char) rc.resposta[i];
			if(c == 0)
				break;
			cache.marcaEcf += c;
		}

		for(int i = 5 ; i < 44 ; i++){ // Modelo da ECF
			// In this reply, each field's characters sit after the Nth zero byte, N counting from
			// 0 for brand, so model is text after the first zero and before the second; the scan
			// starts at 5, so a zero at index 4 ends the brand before the model loop begins.
			char c = (char) rc.resposta[i];
			if(c == 0)
				numCampos++;
			else{
				if(numCampos == 1)
					cache.modeloEcf += c;
				if(numCampos == 2)
					break;
			}
		}
		numCampos = 0;
		// Type is the text after the second zero byte; numCampos is reset because this pass counts
		// zeros again from index 6, so it must begin at zero to line up with the fields.
		for(int i = 6 ; i < 51 ; i++){ // Tipo da ECF
			char c = (char) rc.resposta[i];
			if(c == 0)
				numCampos++;
			else{
				if(numCampos == 2)
					cache.tipoEcf += c;
				if(numCampos == 3){
					break;
				}
			}
		}

	}

	// Recupera a marca da ECF conectada
	public String getMarcaECF() throws ExcecaoErroImpressora{

		// A null field means not read yet; getInfoImpressora fills brand, model and type together,
		// so after one read all three are non-null, even if empty, and are never queried again.
		if(cache.marcaEcf == null)
			getInfoImpressora();
		return cache.marcaEcf;
	}

	// Recupera o modelo da ECF conectada
	public String getModeloECF() throws ExcecaoErroImpressora{
		if(cache.modeloEcf == null)
			getInfoImpressora();
		return cache.modeloEcf;
	}

	// Retorna o numero de ordem que esta salvo na impressora relativo ao No de usuario.
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora{
		// -1 marks the order number as unread; once a value is stored it is returned without
		// talking to the printer.
		if(cache.numOrdemUsr != -1) // Enquanto o valor armazenado for -1 le o dado da impressora
			return cache.numOrdemUsr;

		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1B;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		// resposta[4] is a signed byte, so raw values 0x80 to 0xFF become negative numbers; a raw
		// 0xFF would become -1 and look unread again.
		return cache.numOrdemUsr = rc.resposta[4];
	}

	public int getContadorCCD() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x85; // CCD

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String CCD ="";
		char c='0';
		// Six ASCII digit bytes at offset 5; parseInt throws if any is not a digit.
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			CCD += c;
		}
		return Integer.parseInt(CCD);

	}

	// Indica se a impressora permite desconto em ISSQN ("S" ou "N")
	public String getDescontoISSQN() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0xF1;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		int codigo = 0;
		codigo = rc.resposta[4];
		String PermiteISS = "";
		// Any non-zero flag byte, negative included, is reported as "S".
		if(codigo == 0)
			PermiteISS = "N";
		else
			PermiteISS = "S";
		return PermiteISS;
	}

	public String getGNF() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x02; // GNF

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String GNF ="";
		char c='0';
		// Kept as a string, so leading zeros such as "000042" are preserved.
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			GNF += c;
		}
		return GNF;
	}

	public String getGRG() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x73; // GRG

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String GRG ="";
		char c='0';
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			GRG += c;
		}
		return GRG;
	}

	// Recupera a Inscricao Estadual do usuario.
	public String getIEUsuario() throws ExcecaoErroImpressora{
		String ie = "";
		if(cache.infoUsuario == null){
			getInfoUsuario();
		}
		char c='0';
		// State registration is the 12 bytes at offsets 37 to 48 of the same cached reply, also
		// untrimmed.
		for(int i = 37 ; i < 49 ; i++){
			c= (char) cache.infoUsuario[i];
			ie += c;
		}
		return ie;
	}

	// Recupera o tipo da impressora
	public String getTipoECF() throws ExcecaoErroImpressora{
		if(cache.tipoEcf == null)
			getInfoImpressora();
		return cache.tipoEcf;
	}

	// Recupera o CNPJ do usuario definido na ECF
	public String getCNPJUsuario() throws ExcecaoErroImpressora{
		String cnpj = "";
		if(cache.infoUsuario == null){
			getInfoUsuario();
		}
		char c='0';
		// CNPJ is the 18 bytes at offsets 18 to 35 taken as is, with zeros and padding included,
		// not trimmed.
		for(int i = 18 ; i < 36 ; i++){
			c= (char) cache.infoUsuario[i];
			cnpj += c;
		}
		return cnpj;
	}

	// Recupera versao do Software basico da impressora
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora{
		// An empty cached version is treated as not yet read and triggers a new query.
		if(cache.versaoSw != null && cache.versaoSw.length() > 0)
			return cache.versaoSw;
		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x56;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		char c='0';
		cache.versaoSw = "";
		// Version is the 8 bytes at offsets 6 to 13, cached after the first successful read.
		for(int i = 6 ; i < 14 ; i++){
			c = (char) rc.resposta[i];
			cache.versaoSw += c;
		}
		return cache.versaoSw;
	}

	// Nao implementado nesta impressora; retorna null
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora{
		return null;
	}

	// Recupera o endereco do Cliente definido na ECF
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora{

		// An empty cached address counts as absent, so a printer with no address is queried again
		// on every call.
		if(cache.enderecoCliche != null && cache.enderecoCliche.length() > 0)
			return cache.enderecoCliche;
		byte pacoteLeitura[] = new byte[5];
		int numCampos = 0;

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1E;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		cache.enderecoCliche = "";
		// Address is every non-zero byte after the third zero byte, joined with no separator, so
		// consecutive lines of the cliche run together; reading stops at the fifth zero or after
		// 109 bytes, so the reply must hold at least 109 bytes.
		for(int i = 0 ; i < 109; i++){
			char c = (char) rc.resposta[i];
			if(c == 0){
				numCampos ++;
				continue;
			}
			if(numCampos > 2)
				cache.enderecoCliche += c;
			if(numCampos == 5)
				break;

		}
		return cache.enderecoCliche;
	}

	// Nao implementado nesta impressora; retorna null
	public String getICMSAcrecimo() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getICMSDesconto() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getISSAcrecimo() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getISSDesconto() throws ExcecaoErroImpressora{
		return null;
	}

	// Obtem o contador de cupom fiscal
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x89; // Contador de Cupom Fiscal

		// Unlike most reads here, the resend flag is not cleared before sending, so whatever
		// setting is already in place applies.
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		int ccf = Integer.parseInt(new String(acum));
		return ccf;
	}

  	// Retorno o contador de Nao Fiscal
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x50; // Contador de Nao Fiscal

		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		int ccnf = Integer.parseInt(new String(acum));
		return ccnf;
	}

 	// Recupera todos os indices de formas de pagamento da impressora
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora{
		Map retorno = new HashMap();
		CSIBigDecimal total;
		int infoQuantidade = 1;

 		int numIndicesEcf = 0;
		String[] indicesEcf = new String[19];

		// Preenche o comando da leitura ECf de todos os tipos de Formas de Pagamento
		byte pacoteFPGT[] = new byte[6];
		pacoteFPGT[0] = (byte) 0x25;
		pacoteFPGT[1] = (byte) 0x00;
		pacoteFPGT[2] = (byte) 0x03; // numero de parametros
		pacoteFPGT[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteFPGT[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteFPGT[5] = (byte) 0x05;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteFPGT, true, 5000);
		proto.testaRetornoIF(rc);

		// resposta[3] counts the returned parameters; the two leading ones are not indices, so 7
		// means 5 indices starting at offset 5. The array holds at most 19, and a larger count
		// would overflow it.
		numIndicesEcf = rc.resposta[3]- 2;
		for(int ct = 5; ct < (5 + numIndicesEcf); ct++)
			indicesEcf[ct - 5] = Byte.toString( rc.resposta[ct]);

		for(int ct = 0; ct < numIndicesEcf; ct++) {
			total = getInformacaoFormaPagamento(indicesEcf[ct]);
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(indicesEcf[ct], infoQuantidade, total);
			// Entries with a null total are skipped but the key still follows the position ct+1,
			// so keys may have gaps like "1","3".
			if (total != null)
				retorno.put(ct+1 + "", infoTotAc);
		}

		return retorno;
	}

	// Recupera todos os indices de shortcuts dos nao fiscais da impressora
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora{
		Map retorno = new HashMap();
		CSIBigDecimal total;
		int infoQuantidade = 1;

		int numIndicesEcf = 0;
		String[] indicesEcf = new String[15];

		// Preenche o comando da leitura ECf de todos os nao fiscais
		byte pacoteFPGT[] = new byte[6];
		pacoteFPGT[0] = (byte) 0x25;
		pacoteFPGT[1] = (byte) 0x00;
		pacoteFPGT[2] = (byte) 0x03; // numero de parametros
		pacoteFPGT[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteFPGT[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteFPGT[5] = (byte) 0x01;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteFPGT, true, 5000);
		proto.testaRetornoIF(rc);

		// Same layout as the payment reply: parameter count at index 3 minus two, indices from
		// offset 5; the array holds at most 15.
		numIndicesEcf = rc.resposta[3]- 2;
		for(int ct = 5; ct < (5 + numIndicesEcf); ct++)
			indicesEcf[ct - 5] = Byte.toString( rc.resposta[ct]);

		for(int ct = 0; ct < numIndicesEcf; ct++) {
			total = getInformacaoANF(indicesEcf[ct]);
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(indicesEcf[ct], infoQuantidade, total);
			if (total != null)
				retorno.put(ct+1 + "", infoTotAc);
		}

		return retorno;
	}

	// Recupera o total de acrescimos de ICMS
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora{
		CSIBigDecimal totAcreICMS = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;

		// Preenche o comando da leitura do acumulador de acrescimo de ICMS
		byte pacoteShort[] = new byte[6];
		pacoteShort[0] = (byte) 0x85;
		pacoteShort[1] = (byte) 0x00;
		pacoteShort[2] = (byte) 0x03; // numero de parametros
		pacoteShort[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteShort[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteShort[5] = (byte) 0x09; //ICMS

		RetornoIF rc = proto.enviaRecebeCmdo(pacoteShort, true, 8000);
		proto.testaRetornoIF(rc);


		// The quantity is always 1; only the amount comes from the printer.
		int quantidade = Integer.parseInt (new String("1"));
		byte[] acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Same 18-digit cents field as the other accumulators, divided by 100 to give the amount.
		totAcreICMS = totAcreICMS.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ICMS", quantidade, totAcreICMS);

		return infoTotAc;
	}

}
