/*
 * Drives a fiscal printer over a command protocol. It matches the caller's report, non-fiscal
 * totalizer, payment and tax-rate descriptions against in-memory copies of the printer's tables,
 * and defines missing entries with 0x1C-prefixed commands sent through envia. Each sincroniza
 * method writes a code into the caller's codigos array at the same index and returns the
 * descriptions it could not register. recebePagamento and somaEmANF split their work into numbered
 * steps. The step reached is stored in cmos, so a resent call resumes after the steps the printer
 * already accepted. All methods share the inherited resposta buffer with envia and protocolo.
 */
package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * Replies are read from the inherited resposta array after each envia call, so every check of
 * resposta must come before the next command overwrites it.
 */
public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {

	private ProtocoloIBMKR4 protocolo;

	/**
	 * Sixteen rate slots; an entry equal to 100 ends the used part of the table, and a null or
	 * zero entry is a free slot when a new rate is included.
	 */
	private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[16];
	/**
	 * Slot k holds the description whose printer code is k+1 as two digits; the first null entry
	 * ends the used part for ANFs and payments.
	 */
	private String[] tabelaANFs = new String[50];
	private String[] tabelaPagamentos = new String[50];
	private String[] tabelaGerenciais = new String[30];
	/**
	 * Only bit 0x02 is read, in somaEmANF, to decide whether a resent call skips both printer
	 * commands.
	 */
	private long flagEstado;
	/**
	 * While false, each sincroniza call on reports, ANFs or payments reloads those tables through
	 * inicializaTabelaANFsPagamentos before matching.
	 */
	private boolean tabelaANFPgtoAtualizada = false;
	
	/**
	 * Returns the descriptions the printer did not accept; codigos gets the 1-based slot as two
	 * digits, null when the reply reports an error, or an empty string when the retry also throws.
	 */
	public java.lang.String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais,String[] codigos) throws ExcecaoErroImpressora{
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();
		
		//Ajustar a tabela de relatorios
		int tamanhoTabelaGerenciais=30;
		
		// Finds the highest non-empty slot, e.g. last filled slot at index 4 gives a count of 5
		// after the increment below.
		for(int i=0;i<30;i++){
			if(this.tabelaGerenciais[i]!=null && this.tabelaGerenciais[i].length()>0)
				tamanhoTabelaGerenciais=i;
		}
		tamanhoTabelaGerenciais++;
		System.out.println("tamanhotabelaGerenciais:"+tamanhoTabelaGerenciais);
		//Chegar todos os relatorios
		Vector relatoriosNaoCadastrados=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<relatoriosGerenciais.length;i++){
			achou=false;
			CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);
			for(int j=0;j<tamanhoTabelaGerenciais && !achou;j++){
				// Trims both sides and ignores case, so " Vendas " matches "VENDAS".
				if(relatoriosGerenciais[i].trim().compareToIgnoreCase(this.tabelaGerenciais[j].trim())==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(!achou){
				//Tentar definir
				if(relatoriosGerenciais[i].length()>17){
					relatoriosGerenciais[i] = relatoriosGerenciais[i].substring(0, 17);
				}	
				
				int indiceADefinir=0;
				// New reports go into the first empty slot, which may be below the current count
				// if a gap exists.
				for(int j=0;j<30;j++){
					if(this.tabelaGerenciais[j]==null || this.tabelaGerenciais[j].length()==0){
						indiceADefinir=j;
						break;
					}
				}
				// The slot number is 1-based in the command, e.g. index 2 is sent as "03",
				// followed by the description padded to 17 characters.
				String cmd= StringUtil.sprintf("\u001CR%02d%-17s",new Object[]{new Integer(indiceADefinir+1),relatoriosGerenciais[i]});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				try{
					try{
						envia(comando,0 , 60000);
					}catch(Exception erro){
						//No modelo 4610-KN4, tentar novamente com a descricao truncada em 15 caracteres
						String modeloImpressora=getModeloECF();
						// Only the 4610-KN4 gets a second attempt, with the first 15 characters
						// still padded to the 17-character field.
						if(relatoriosGerenciais[i].length()>15 && modeloImpressora!=null && modeloImpressora.equals("4610-KN4")){
							cmd= StringUtil.sprintf("\u001CR%02d%-17s",new Object[]{new Integer(indiceADefinir+1),relatoriosGerenciais[i].substring(0,15)});
							comando=StringUtil.asciiToByteArray(cmd);
							envia(comando,0 , 60000);
						}
					}
					// Bytes 3 and 4 of the reply both zero mean the printer accepted the
					// definition.
					if(this.resposta[3]!=0 || this.resposta[4]!=0){
						relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
						codigos[i]=null;
					}else{
						//Se definiu, ajeitar tabela de memoria
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(indiceADefinir+1)});
						this.tabelaGerenciais[indiceADefinir]=relatoriosGerenciais[i];
						// Grows the search range so later entries in the same call can match the
						// new report.
						if(indiceADefinir+1>tamanhoTabelaGerenciais)
							tamanhoTabelaGerenciais=indiceADefinir+1;
					}
				}catch(ExcecaoErroImpressora e) {
					//Se nao conseguir definir, informar codigo vazio para previnir o
					// cadastro.
					CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
					// Reached only when the 15-character retry throws, because the first send's
					// failures are caught by the inner handler.
					relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
					codigos[i]="";
				}
			}else{
					//Se achou, devemos pegar a referencia para retornar ao
					// chamador
					codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[relatoriosNaoCadastrados.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)relatoriosNaoCadastrados.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);
		for (int i = 1; i <= tamanhoTabelaGerenciais; i++) {
			CSIDebug.println(i + " - " + this.tabelaPagamentos[i - 1]);
		}
		return res;

	}

	/**
	 * Closes the protocol connection; later commands need the connection opened again.
	 */
	public void liberaRecursos() throws ExcecaoPerifericos {
		protocolo.fecharComunicacao();

	}
	
	/**
	 * Nothing is kept as a pending error for this printer, so there is nothing to clear.
	 */
	public void limpaErroPendente() {
	}

	/**
	 * Step 0 sends the payment and step 1 debits it from the amount to receive in cmos; on a
	 * resend the stored step skips the send if the printer already took it.
	 */
	public void recebePagamento(String codPagamento,CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		boolean flagReenvioComando=this.getFlagReenvio();
		setFlagReenvio(false);
		int posicao=0;
		if(flagReenvioComando)
			posicao=cmos.getIndicadorPosicaoComando();
		else
			setIndicadorPosCmd(0);    // se nao for reenvio de comando, permitir passar no if (posicao==0)
		CSIBigDecimal aReceber=cmos.getValorAReceber();
		if(posicao==0){                // primeira insercao
			// Converts to cents rounding half up, e.g. 12.345 becomes 1234.5 and then 1235, sent
			// as 14 zero-padded digits.
			long valor = valorPago.movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP).longValue();
			String cmd = StringUtil.sprintf("\u001CH" + codPagamento + "%014ld",new Object[]{new Long(valor)});
			byte[] comando = StringUtil.asciiToByteArray(cmd);
			try{
				envia(comando,0 ,10000);
			}catch(ExcecaoErroImpressora e){
				// The failure is handed to ajustaPosicaoComando with the next step number; if it
				// returns, the method carries on as if the send succeeded.
				ajustaPosicaoComando(e,1);
			}
			posicao=1;
			// Saving step 1 before the debit keeps a later resend from printing the payment twice.
			setIndicadorPosCmd(posicao);
		}
		if(posicao==1){                // Abater o valor pago
			aReceber=aReceber.subtract(valorPago);
			CSIDebug.println("em recebePagto - a receber:" + aReceber);
			try{
				cmos.setValorAReceber(aReceber);
				cmos.setIndicadorPosicaoComando(0);
			} catch(ExcecaoNaoLocal e) {
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}
	}

	/**
	 * Does nothing for this printer.
	 */
	public void reset() throws ExcecaoErroImpressora {
	}

	/**
	 * ANF codes are the 1-based slot as two digits; SANGRIA and FUNDO-TROCO fall back to fixed
	 * codes 29 and 30 when they are not found in the table.
	 */
	public java.lang.String[] sincronizaTabelaANFs(String[] anfs,String[] codigos) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();

		//Ajustar a tabela de ANFs
		int tamanhoTabelaANFs=50;
		// The count stops at the first null slot, or stays 50 when every slot is filled.
		for(int i=0;i<50 && tamanhoTabelaANFs==50;i++){
			if(this.tabelaANFs[i]==null)
				tamanhoTabelaANFs=i;
		}

		//Chegar todos as ANFs
		Vector anfsNaoCadastradas=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<anfs.length;i++){
			achou=false;
			// Trims to the 19-character command field, changing the caller's array before
			// matching.
			if(anfs[i].length()>19) {
				anfs[i]=anfs[i].substring(0,19);
			}
			CSIDebug.println("tamanhoTabelaANFs = "+tamanhoTabelaANFs);
		    for(int j=0;j<tamanhoTabelaANFs && !achou;j++){
				// Matching ignores case but not surrounding spaces.
				if(anfs[i].compareToIgnoreCase(this.tabelaANFs[j])==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("Achou "+ anfs[i] +" em  " + codigos[i]);
			}
			else if(anfs[i].compareToIgnoreCase("SANGRIA")==0){
				codigos[i]="29";
				CSIDebug.println("Achou "+ anfs[i] +" em  "+codigos[i]);
			}else if(anfs[i].compareToIgnoreCase("FUNDO-TROCO")==0){
				codigos[i]="30";
				CSIDebug.println("Achou "+ anfs[i] +" em  "+codigos[i]);
			}else{
				// With all 50 slots used the ANF is reported as unregistered and its entry in
				// codigos is left as the caller passed it.
				if(tamanhoTabelaANFs==50){
					CSIDebug.println("Nao conseguiu inserir "+anfs[i]);
					anfsNaoCadastradas.addElement(anfs[i]);
				}else{
					CSIDebug.println("Vai tentar definir "+anfs[i] + " na posicao " + (tamanhoTabelaANFs+1));
					// Appends at the slot after the last used one, e.g. with 3 entries it sends
					// slot "04".
					String cmd= StringUtil.sprintf("\u001C(%02d%-19s",new Object[]{new Integer(tamanhoTabelaANFs+1),anfs[i]});
					byte[] comando=StringUtil.asciiToByteArray(cmd);
					try{
						envia(comando, 0,60000);
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(tamanhoTabelaANFs+1)});
						// The table and its count grow only after the printer accepted the
						// command.
						this.tabelaANFs[tamanhoTabelaANFs++]=anfs[i];
						CSIDebug.println("Definiu "+anfs[i]+" em "+ codigos[i]);
					}catch(ExcecaoErroImpressora e) {
						//Se nao conseguir definir, informar null para previnir o
						// cadastro.
						CSIDebug.println("Nao conseguiu inserir "+anfs[i]);
						anfsNaoCadastradas.addElement(anfs[i]);
						codigos[i]=null;
					}
				}
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[anfsNaoCadastradas.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)anfsNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaANFs = "+tamanhoTabelaANFs);
		for(int i=1;i<=tamanhoTabelaANFs;i++)
			CSIDebug.println(i+" - "+this.tabelaANFs[i-1]);
		return res;
	}

	/**
	 * Payment codes come from the slot found in the table or, for new entries, from the number the
	 * printer returns.
	 */
	public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,boolean[] emiteComprovante,String[] codigos) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		if(! this.tabelaANFPgtoAtualizada)
			this.inicializaTabelaANFsPagamentos();

		//Ajustar a tabela de pagamentos
		int tamanhoTabelaPagamentos=50;
		for(int i=0;i<50 && tamanhoTabelaPagamentos==50;i++){
			if(this.tabelaPagamentos[i]==null)
				tamanhoTabelaPagamentos=i;
		}

		//Chegar todos as formas de pagamento
		Vector formasNaoCadastradas=new Vector();
		boolean achou=false;
		int posicaoNaImpressora=-1;
		for(int i=0;i<formasPagamentos.length;i++){
			achou=false;
			CSIDebug.println("tamanhoTabelaPagamentos = "+tamanhoTabelaPagamentos);
			for(int j=0;j<tamanhoTabelaPagamentos && !achou;j++){
				// Compares only the shorter trimmed length, so "DINHEIRO" matches a stored "DIN"
				// because both give "DIN".
				int tamDescricaoPgto= java.lang.Math.min(this.tabelaPagamentos[j].trim().length(),formasPagamentos[i].trim().length());
				if(formasPagamentos[i].trim().substring(0,tamDescricaoPgto).compareToIgnoreCase(this.tabelaPagamentos[j].trim().substring(0,tamDescricaoPgto))==0){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("Achou "+ formasPagamentos[i] +" em  "+codigos[i]);
			}else{
				//Tentar definir
				if(formasPagamentos[i].length()>16){
					// Trims to the 16-character field of the command, changing the caller's array.
					formasPagamentos[i] = formasPagamentos[i].substring(0, 16);
				}	
				CSIDebug.println("Vai tentar definir "+formasPagamentos[i]);
				// No slot number is sent; the printer chooses the slot and reports it in the
				// reply.
				String cmd= StringUtil.sprintf("\u001CG%-16s",new Object[]{formasPagamentos[i]});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				try{
					envia(comando,2 , 60000);
					// Bytes 3 and 4 both equal to 102 mark a refused definition.
					if(this.resposta[3]==102 && this.resposta[4]==102){
						CSIDebug.println("Nao conseguiu inserir "+formasPagamentos[i]);
						formasNaoCadastradas.addElement(formasPagamentos[i]);
						codigos[i]=null;
					}else{
						//Se definiu, ajeitar tabela de memoria
						codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer((resposta[1]-48)*10+(resposta[2]-48))});
						CSIDebug.println("Definiu "+formasPagamentos[i]+" em "+codigos[i]);
						this.tabelaPagamentos[tamanhoTabelaPagamentos++]=formasPagamentos[i];
					}
				}catch(ExcecaoErroImpressora e) {
					//Se nao conseguir definir, informar null para previnir o
					// cadastro.
					CSIDebug.println("Nao conseguiu inserir "+formasPagamentos[i]);
					formasNaoCadastradas.addElement(formasPagamentos[i]);
					codigos[i]=null;
				}
			}
		}
		//Atualizar array de inconsistentes
		String res[]=new String[formasNaoCadastradas.size()];
		for(int i=0;i<res.length;i++){
			res[i]=(String)formasNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("tamanhoTabelaPagamentos = "+tamanhoTabelaPagamentos);
		for(int i=1;i<=tamanhoTabelaPagamentos;i++)
			CSIDebug.println(i+" - "+this.tabelaPagamentos[i-1]);
		return res;
	}

	/**
	 * Codes are slot numbers for T and S rates, or fixed two-letter codes for I, F and N, chosen
	 * by the first letter of the description.
	 */
	public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos ) throws ExcecaoErroImpressora {
		//Instrucoes de primeira obtencao das tabelas
		setFlagReenvio(false);
		char[] tipos=new char[16]; 
		// Reads a two-byte flag set into resposta before the rate table is reloaded.
		protocolo.retornoVariaveis(0x1d, 0x02, resposta);  //Resultado do comando em this.resposta
		for(int i=0;i<8;i++){
			// Bits are read from the most significant down, so bit 7 of byte 0 is slot 1 and bit 0
			// of byte 1 is slot 16; a set bit marks an S rate, a clear bit a T rate.
			if(protocolo.bitAceso(this.resposta[0],7-i))
				tipos[i]='S';
			else
				tipos[i]='T';
		}
		for(int i=0;i<8;i++){
			if(protocolo.bitAceso(this.resposta[1],7-i))
				tipos[i+8]='S';
			else
				tipos[i+8]='T';
		}
		
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Tipos antes: ");
        for (int i = 1; i <= 16; i++) 
            CSIDebug.println("" + i + " - " + tipos[i-1]); 
        
		this.inicializaTabelaAliquotas();  
		
		//Ajustar a tabela de aliquotas
		int tamanhoTabelaAliq=16;
		// The count ends at the first rate equal to 100, or stays 16 when no slot holds that
		// value.
		for(int i=0;i<16 && tamanhoTabelaAliq==16;i++){
			if(this.tabelaAliquotas[i].equals(CSIBigDecimal.getCem()))
				tamanhoTabelaAliq=i;
		}
		
		//Chegar todos as tributacoes
		Vector aliqNaoCadastradas=new Vector();
		int posicaoNaImpressora=-1;
		for(int i=0;i<tributacoes.length;i++){
			boolean achou=false;
			// Uppercases in the caller's array so the first letter can be compared with the 'S'
			// and 'T' type letters.
			tributacoes[i]=tributacoes[i].toUpperCase();
			
			if(tributacoes[i].charAt(0)=='I'){
				codigos[i]="II";
				continue;
			}
			if(tributacoes[i].charAt(0)=='F'){
				codigos[i]="FF";
				continue;
			}
			if(tributacoes[i].charAt(0)=='N'){
				codigos[i]="NN";
				continue;
			}			
			
			for(int j=0;j<tamanhoTabelaAliq && !achou;j++){
				
				// A slot matches only when both the rate and its S or T type agree, so equal rates
				// of different types get different codes.
				if(this.tabelaAliquotas[j].equals(aliquotas[i]) && tipos[j]==(tributacoes[i].charAt(0))){
					achou=true;
					posicaoNaImpressora=j;
				}
			}
			if(achou){
				codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
				CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Achou "+ tributacoes[i] +" em  " + codigos[i]);
			}
			else{
				boolean incluiu=false;
				// Only T rates that pass validaInclusaoAliquota for this.uf are sent to the
				// printer; an S rate not found is always reported as unregistered.
				if(tributacoes[i].charAt(0)=='T' && validaInclusaoAliquota(this.uf,aliquotas[i])){
					incluiu=incluiAliquota(aliquotas[i]);
					if(incluiu)
					//Atualizamos na memoria valor a ser incluido
					for(int k=0;k<this.tabelaAliquotas.length;k++){
							// The rate goes into the first null or zero slot; the local tipos
							// array is not changed for it.
							if((tabelaAliquotas[k]==null) || (CSIBigDecimal.ZERO.equals(tabelaAliquotas[k]))){
								posicaoNaImpressora=k;
								tabelaAliquotas[k]= aliquotas[i];
								codigos[i]=StringUtil.sprintf("%02d",new Object[]{new Integer(posicaoNaImpressora+1)});
								CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: incluiu "+ tributacoes[i] +" em  " + codigos[i]);
								break;
							}
					}
				}
				if(!incluiu){
					aliqNaoCadastradas.addElement(tributacoes[i]);
					codigos[i]=null;
				}
			}
		}
		//Atualizar array de inconsistentes
		String result[]=new String[aliqNaoCadastradas.size()];
		for(int i=0;i<result.length;i++){
			result[i]=(String)aliqNaoCadastradas.elementAt(i);
		}
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: tamanhoTabelaAliquotas = "+tamanhoTabelaAliq);
		for(int i=1;i<=tamanhoTabelaAliq;i++)
			CSIDebug.println(i+" - "+this.tabelaAliquotas[i-1].toString());
        
		CSIDebug.println("ImpressoraFiscalIBMKR4 :: sincronizaTabelaTributacoes :: Tipos depois: ");
        for (int i = 1; i <= 16; i++) 
            CSIDebug.println("" + i + " - " + tipos[i-1]); 

		return result;
	}
    
	/**
	 * Step 0 adds the amount to the ANF, step 1 sends the OD0000 command, and step 2 stores the
	 * ANF code and the new CNV total in cmos and clears the step.
	 */
	public void somaEmANF(String codANF, CSIBigDecimal valor)	throws ExcecaoErroImpressora {
		boolean flagReenvioComando=this.getFlagReenvio();
		setFlagReenvio(false);
		CSIDebug.println("Finalizando CNV...");
		int posicao=0;
		if(flagReenvioComando)
			posicao=cmos.getIndicadorPosicaoComando();
		else
			setIndicadorPosCmd(0);
		// On a resend with bit 0x02 of flagEstado clear, both commands are skipped and only the
		// cmos update runs.
		if(flagReenvioComando)
			if((flagEstado&0x02L)==0x00L)		//Verificar se a impressora esta em estado de CNV
				posicao=2;
		String codigoANF = Formatador.justificarTexto(codANF, 2, false, '0');
		// The new total is computed from cmos before any command, so a resend that skips the sends
		// still stores the same sum.
		CSIBigDecimal total=cmos.getValorTotalCNV().add(valor);
        if (posicao == 0){
            CSIDebug.println("somaEmANF()... codANF: " + codigoANF);
            try{
                // The amount is sent in cents rounded half up, e.g. 7.5 becomes 750, padded with
                // '0' to ten characters after the code and 0000.
                String cmd=StringUtil.sprintf("\u001CN%s0000%10s",new Object[]{codigoANF ,Formatador.justificarTexto("" + valor.movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP).longValue(),10,false,'0')});
				byte[] comando=StringUtil.asciiToByteArray(cmd);
				envia(comando, 0, 3000);
            }catch(ExcecaoErroImpressora e){
                ajustaPosicaoComando(e,1);
            }
            posicao=1;
            setIndicadorPosCmd(posicao);
        }
        if(posicao==1) {
           try{
               String cmd="\u001COD0000";
               byte[] comando=StringUtil.asciiToByteArray(cmd);
               envia(comando,0 , 3000);
           }catch(ExcecaoErroImpressora e){
               // As in step 0, if ajustaPosicaoComando returns, the method continues to step 2 as
               // if the command had been accepted.
               ajustaPosicaoComando(e,2);
           }
           posicao=2;
           setIndicadorPosCmd(posicao);
        }
        // The code and total are saved only after both steps, and a save failure becomes PER730,
        // not resendable.
        try{
            cmos.setCodigoANF(codANF);
            cmos.setValorTotalCNV(total);
            cmos.setIndicadorPosicaoComando(0);
        }catch(ExcecaoNaoLocal e) {
        	ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
	}

}
