/*
 * Emulates a fiscal printer by keeping the fiscal counters in a CMOSEmuladorImpressora store and
 * printing the coupon text through a non-fiscal printer that the full constructor loads by
 * reflection. Sales flow through totalizaCupom, which prints the totals once and sets the 0x40000
 * state bit, and then recebePagamento, which accumulates payments, change and per-payment totals
 * and sets the 0x80000 bit. somaEmANF posts non-fiscal amounts when the 0x40 state bit is set and
 * also updates the shared CMOS total. Store updates are mostly wrapped in
 * beginTransaction/commitTransaction, and storage failures are rethrown as PER730 errors.
 */
package com.fensaro.devices.generic;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public class EmuladorImpressora
extends ImpressoraFiscal {
	/**
	 * Emulator-side persistent store for counters, totals, state bits and the operator code;
	 * created in every constructor before the maps are read from it.
	 */
	private CMOSEmuladorImpressora cmosImp;
	/**
	 * Lookup used by getTabelaANFs to turn a non-numeric accumulator key into its numeric internal
	 * code.
	 */
	private final Hashtable tabelaANFs = new Hashtable();
	/**
	 * When true, imprimirTotal and recebePagamento skip all printing but still update the
	 * counters.
	 */
	private boolean recebeDadosImpressaoVenda = false;

	/**
	 * Returns silently when no printer was loaded. If the 0x40 bit of the fiscal state is clear it
	 * throws PER750. A numeric code is used directly as the accumulator index ("3" gives 3).
	 * Otherwise it is resolved through getTabelaANFs and then parsed. The amount is added in
	 * hundredths, so 12.34 adds 1234. It prints the accumulator description and value followed by
	 * a dashed line. Then it adds the amount to the CMOS non-fiscal total unless the code is the
	 * withdrawal (SANGRIA) description.
	 */
	public void somaEmANF(String codANF, CSIBigDecimal valor)
	throws ExcecaoErroImpressora {
      if (this.printer == null) return ;
      long estadoFiscal = this.getEstadoFiscal();
      if ((estadoFiscal & 0x40L) != 0)   {
         try { 
             String codInternoANF;
             int idx = 0;
             // parseInt failing is the normal signal that codANF is a description key rather than
             // an index.
             try { 
                 idx = Integer.parseInt(codANF);
                 codInternoANF = codANF;
             } catch (Exception e) {
                 codInternoANF = this.getTabelaANFs(codANF);
                 idx = Integer.parseInt(codInternoANF);
             }
             // Any exception before commitTransaction skips the commit and becomes PER730 with
             // comandoAceito false, so the caller sees the whole posting as rejected.
             this.cmosImp.beginTransaction();
             this.cmosImp.setValorANF(idx, this.cmosImp.getValorANF(idx) + valor.movePointRight(2).longValue());
             String anf = (String)this.mapaANF.get(codInternoANF);
             String linha = StringUtil.justificarDoisCampos(anf , StringUtil.formatarValor(valor, 2, ',', '.'), 
                     this.getTamanhoMaximoLinhaTexto()); 
             this.imprimeTexto(linha);
             this.imprimeTexto(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false));
             // Overwrites the sale total with this amount instead of adding to it.
             this.cmosImp.setTotalVenda(valor);
             this.cmosImp.commitTransaction();
         }
         catch (ExcecaoLocal e)  {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
         catch (Exception e)   {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
         try {
             // The sum is computed even for a withdrawal but is stored only for other codes; the
             // comparison ignores case.
             CSIBigDecimal total = this.cmos.getValorTotalCNV().add(valor); 
             if (!codANF.equalsIgnoreCase(EmuladorImpressora.SANGRIA))   {
                 this.cmos.setValorTotalCNV(total);
             }
         }
         catch (ExcecaoNaoLocal e)   {
             ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
             ee.setComandoAceito(false);
             ee.setPodeReenviar(false);
             throw ee;
         }
      } 
      else 
          throw new ExcecaoErroFiscal("PER750", -750);
	}

	/**
	 * Throws PER783 both for a null key and for a key absent from tabelaANFs, so callers never
	 * receive null.
	 */
	private String getTabelaANFs(String anf)
	throws ExcecaoErroFiscal {
	  if (anf == null)    {
		  CSIDebug.println("GIF::getTabelaANFs -> Erro! anf == null");
		  throw new ExcecaoErroFiscal("PER783");
	  } 
	  String codANF = (String)tabelaANFs.get(anf); 
	  if (codANF == null) {
		  CSIDebug.println("GIF::getTabelaANFs -> Erro! Acumulador inexiste no ECF:" + anf);
		  throw new ExcecaoErroFiscal("PER783");
	  }
	  return codANF;
	}
	
	/**
	 * Needs a loaded printer (PER742) and the 0x4 state bit (PER701). The isTotalizou flag makes a
	 * repeated call skip both the printing and the accumulation, so a retry after a partial
	 * failure neither reprints nor double-counts. Errors here are reported with comandoAceito
	 * true.
	 */
	public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
	      if (this.printer == null) 
	        throw new ExcecaoErroFiscal("PER742", -742);
	      long estadoFiscal = this.getEstadoFiscal();
	      if ((estadoFiscal & 4L) == 0) {
	          throw new ExcecaoErroFiscal("PER701", -701);
	      }
	      try  { 
	    	  if (!this.cmosImp.isTotalizou()) {
	              this.imprimirTotal(totalVendas, descontoTotal, descrDesconto, totalImposto, acrescimoTotal);
	    	  }
	      } catch (ExcecaoLocal e) {
	        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	        ee.setComandoAceito(true);
	        ee.setPodeReenviar(false);
	        throw ee;
	      }
	      try { 
	          this.cmosImp.beginTransaction();
	          // ORs the new bit into the state read before printing, keeping the bits that were
	          // already set.
	          this.cmosImp.setEstadoFiscal(estadoFiscal | 0x40000L);
	          if (!cmosImp.isTotalizou()) {
	        	  this.cmosImp.setTotalAcrescimo(this.cmosImp.getTotalAcrescimo().add(acrescimoTotal));
	        	  this.cmosImp.setTotalDesconto(this.cmosImp.getTotalDesconto().add(descontoTotal));
	        	  // The net daily total moves by surcharge minus discount. For example, a
	        	  // surcharge of 1.00 and a discount of 0.50 raise it by 0.50.
	        	  this.cmosImp.setTotalDiaLiquido(this.cmosImp.getTotalDiaLiquido().add(acrescimoTotal).subtract(descontoTotal));
	        	  this.cmosImp.setTotalDescontoCupom(this.cmosImp.getTotalDescontoCupom().add(descontoTotal));
	        	  subtraiDescontosTributacao(descontoTotal);
	          }
	          // Set inside the same transaction as the accumulations, so the flag and the sums
	          // commit together.
	          cmosImp.setTotalizou(new Boolean(true));
	          this.cmosImp.commitTransaction();
	      } 
	      catch (ExcecaoLocal e)  {
	          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
	          ee.setComandoAceito(true);
	          ee.setPodeReenviar(false);
	          throw ee;
	      }
	}

	/**
	 * All five arguments must be non-null or PER760 is thrown; when recebeDadosImpressaoVenda is
	 * true nothing is printed.
	 */
	public void imprimirTotal(CSIBigDecimal totalVendas,
			CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
	  if(totalVendas == null 
	          || descontoTotal == null 
	          || descrDesconto == null 
	          || totalImposto == null
	          || acrescimoTotal == null)
		  throw new ExcecaoErroImpressora("PER760");
      if (!this.recebeDadosImpressaoVenda)
          this.implImprimirTotal(totalVendas, descontoTotal,
                  descrDesconto, totalImposto, acrescimoTotal);
	}
	/**
	 * Each line goes either to the print buffer tagged "IMPRIME_TEXTO", when eco mode is on, or
	 * straight to the printer. The layout is a dashed rule, then SUBTOTAL only when a discount or
	 * surcharge is positive, the DESCONTO and ACRESCIMO lines when positive, and finally TOTAL.
	 */
	protected void implImprimirTotal(CSIBigDecimal totalVendas,
			CSIBigDecimal descontoTotal, String descrDesconto,
			CSIBigDecimal totalImposto, CSIBigDecimal acrescimoTotal)
	throws ExcecaoErroImpressora {
      String l;
      if (this.isHabilitaModoEcologico())
          this.bufferizarDados(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false), "IMPRIME_TEXTO");
      else
          this.imprimirTexto(StringUtil.completaString("", this.getTamanhoMaximoLinhaTexto(), '-', false));
      if (descontoTotal.greater(CSIBigDecimal.ZERO) ||
              acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("SUBTOTAL  R$", StringUtil.formatarValor(totalVendas, 2, ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      if (descontoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("DESCONTO  R$", 
                  StringUtil.formatarValor(descontoTotal, 2,  ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      if (acrescimoTotal.greater(CSIBigDecimal.ZERO)) {
          l = StringUtil.justificarDoisCampos("ACRESCIMO  R$", 
                  StringUtil.formatarValor(acrescimoTotal, 2, ',', '.'), 
                  this.getTamanhoMaximoLinhaTexto());
          if (this.isHabilitaModoEcologico())
              this.bufferizarDados(l, "IMPRIME_TEXTO");
          else
              this.imprimirTexto(l);
      }
      // The printed total is sales minus discount plus surcharge; 100.00 - 10.00 + 2.50 prints
      // 92.50.
      l = StringUtil.justificarDoisCampos("TOTAL  R$",
              StringUtil.formatarValor(totalVendas.subtract(descontoTotal).add(acrescimoTotal), 
                      2, ',', '.'), this.getTamanhoMaximoLinhaTexto());
      if (this.isHabilitaModoEcologico())
          this.bufferizarDados(l, "IMPRIME_TEXTO");
      else
          this.imprimirTexto(l);
	}

	/**
	 * Storage errors are caught and ignored, so this method never reports a failure to its caller.
	 */
	public void trocaOperador(String codOperador) {
      try {
          this.cmosImp.beginTransaction();
          this.cmosImp.setCodigoOperador(codOperador);
          this.cmosImp.commitTransaction();
      }
      catch (ExcecaoLocal e) {
      }
	}

	/**
	 * Increments the daily and global cancellation counters by one each, outside any transaction
	 * opened here; a storage error becomes PER730 with comandoAceito false.
	 */
	private void acumulaCancelamentos()
	throws ExcecaoErroImpressora {
      try {
          this.cmosImp.setNumeroCancelamentosDiarios(this.cmosImp.getNumeroCancelamentosDiarios() + 1);
          this.cmosImp.setNumeroCancelamentosGlobais(this.cmosImp.getNumeroCancelamentosGlobais() + 1);
      }
      catch (ExcecaoLocal e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
      }
	}

	// Critico: dia seguinte ao da ultima abertura, antes das 2 horas
	private boolean verificaPeriodoCritico()
	throws ExcecaoErroImpressora {
      Data abertura = this.getLeituraDataUltimaAbertura();
      Data atual = this.getLeituraDataAtual();
      // True only when subtraiDatas returns exactly 1 and the current hour is below 2. At 02:00,
      // or with a difference of 2, it returns false.
      if (atual.subtraiDatas(abertura) == 1 && atual.getHora().getHoras() < 2)
          return true;
      return false;
	}

	/**
	 * Prints the payment description, adds the payment to the received total, records change when
	 * the received amount exceeds the sale, and adds the payment to the per-code total map. It
	 * then sets the 0x80000 state bit. The amount still due is the sale total minus the coupon
	 * discount.
	 */
	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago,
			String descrRecebimento)
	throws ExcecaoErroImpressora {
      String desc2;
      String desc1;
      int tamanhoColuna;
      if (this.printer == null)    {
          throw new ExcecaoErroFiscal("PER742", -742);
      }
      long estadoFiscal = this.getEstadoFiscal();
      CSIBigDecimal totVend = CSIBigDecimal.ZERO;
    try 
    { 
      totVend = cmosImp.getTotalVenda().subtract(cmosImp.getTotalDescontoCupom());
    }
    catch (ExcecaoLocal e)   {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
    }
      // A description longer than the line width is split in two. The first line takes exactly the
      // width and the second takes all the rest, trimmed. With width 48, a 60-character text
      // prints as 48 characters plus 12.
      if (!this.recebeDadosImpressaoVenda)    {
          desc1 = "";
          desc2 = "";
          tamanhoColuna = this.printer.getTamanhoMaximoLinhaTexto();
          if(descrRecebimento != null && !descrRecebimento.equals("")){
              if(descrRecebimento.length() > tamanhoColuna){
                  desc1 = descrRecebimento.substring(0,tamanhoColuna);
                  desc2 = descrRecebimento.substring(tamanhoColuna);
                  desc2 = StringUtil.allTrim(desc2);
              } else
                  desc1 = descrRecebimento;
          }
          desc1 = StringUtil.allTrim(desc1);
          desc2 = StringUtil.allTrim(desc2);
          if(!desc1.equals(""))
              this.imprimirTexto(desc1);
          if(!desc2.equals(""))
              this.imprimirTexto(desc2);
      }
      try   {
          // Accumulates across calls, so the remaining balance below is always measured against
          // everything paid on this coupon.
          this.cmosImp.setTotalRecebido(this.cmosImp.getTotalRecebido().add(valorPago));
          // When nothing is due, the balance becomes the positive received total, so no change is
          // recorded in that case.
          if (!totVend.equals(CSIBigDecimal.ZERO))
            totVend = totVend.subtract(this.cmosImp.getTotalRecebido());
          else 
            totVend = this.cmosImp.getTotalRecebido();
      }
      catch (ExcecaoLocal e)  {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
      }
      // A negative balance is the overpayment. A sale of 50.00 paid with 30.00 and then 30.00
      // leaves -10.00 after the second call, and 10.00 is added to the change total.
      if (totVend.lesser(new CSIBigDecimal("0", 2)))   {
          totVend = totVend.negative();
          try    {
              this.cmosImp.beginTransaction();
              this.cmosImp.setTotalTroco(this.cmosImp.getTotalTroco().add(totVend));
              this.cmosImp.commitTransaction();
          }    
          catch (ExcecaoLocal e)    {
              ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
              ee.setComandoAceito(true);
              ee.setPodeReenviar(false);
              throw ee;
          }
          totVend = totVend.negative();
      }
      try    {
          this.cmosImp.beginTransaction();
          // The map is read, updated under codPagamento (starting from zero on first use) and
          // written back within one transaction.
          Hashtable mapTotalMeiosPagamento = this.cmosImp.getTotalMeiosPagamento();
          CSIBigDecimal totalMeiosPagamento = (CSIBigDecimal)mapTotalMeiosPagamento.get(codPagamento);
          if (totalMeiosPagamento == null)
              totalMeiosPagamento = CSIBigDecimal.ZERO;
          totalMeiosPagamento = totalMeiosPagamento.add(valorPago);
          mapTotalMeiosPagamento.put(codPagamento, totalMeiosPagamento);
          this.cmosImp.setTotalMeiosPagamento(mapTotalMeiosPagamento);
          this.cmosImp.commitTransaction();
      }    
      catch (ExcecaoLocal e)    {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(true);
          ee.setPodeReenviar(false);
          throw ee;
      }
      try    {
          this.cmosImp.beginTransaction();
          this.cmosImp.setEstadoFiscal(estadoFiscal | 0x80000L);
          this.cmosImp.commitTransaction();
      }    
      catch (ExcecaoLocal e)    {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(true);
          ee.setPodeReenviar(false);
          throw ee;
      }
	}
	/**
	 * Rejects a null code or amount with PER760; the line shows the payment code on the left and
	 * the amount on the right.
	 */
	public void imprimirPagamento(String codPagamento, CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora {
		if(codPagamento == null || valorPago == null)
			throw new ExcecaoErroImpressora("PER760");
      this.implImprimirPagamento(codPagamento, valorPago);
	}
	protected void implImprimirPagamento(String codPagamento,
			CSIBigDecimal valorPago)
	throws ExcecaoErroImpressora {
      String l = "";
      l = StringUtil.justificarDoisCampos(codPagamento, StringUtil.formatarValor(valorPago, 2, ',', '.'), this.getTamanhoMaximoLinhaTexto());
      this.imprimirTexto(l);
	}
	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal)
	throws ExcecaoErroImpressora {
	}
	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal)
	throws ExcecaoErroImpressora {
	}
	/**
	 * Forwards every argument to the twelve-argument overload, passing null as the last one.
	 */
	public void vendeProduto(String codigo, String descricao,
			String totalizador, CSIBigDecimal valorUnitario,
			CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
			String unidade, CSIBigDecimal reducaoBase,
			CSIBigDecimal valorDesconto, String descrDesconto,
			int layoutLinhaVenda)
	throws ExcecaoErroImpressora {
	  this.vendeProduto(codigo, descricao, totalizador, 
	          valorUnitario, quantidade, valorTotal, 
	          unidade, reducaoBase, valorDesconto, 
	          descrDesconto, layoutLinhaVenda, null);  
	}

	/**
	 * Builds the emulator without a non-fiscal printer, so printer stays null. In that case
	 * somaEmANF does nothing, totalizaCupom and recebePagamento throw PER742, and
	 * getLeituraNumeroSerie returns the built-in serial. Failures while reading the maps are
	 * ignored, leaving the empty tables from the field initializers.
	 */
	public EmuladorImpressora(CMOS cmos)
	throws ExcecaoPerifericos, ExcecaoLocal {
		super(cmos, true, 6, 15, 8, true, true, true, true, true, true, 56, true, 2, true, 1, true, true, true, true, true, true, 500, true, true, 9, true, true, true, true, 35, true, true, false, false, false, true, false, 0, false, true, false, 8, false, false, false, false);
		this.setSuportaBufferizacaoImpressao(true);
		this.cmosImp  = new CMOSEmuladorImpressora();
		this.disparadoEventos = new DisparadorDeEventos(this);
		// The event dispatcher is started during construction, before the maps are loaded.
		this.disparadoEventos.start();
		try {
			this.mapaANF = cmosImp.getMapaANF();
			this.mapaTributacoes = cmosImp.getMapaTributacao();
		} catch (Exception e) {
		}
		this.getLeituraDataUltimaAbertura();
	}

	/**
	 * Loads the printer class with no constructor parameters and modoSAT false.
	 */
	public EmuladorImpressora(CMOS cmos, String classImpProt)
	throws ExcecaoPerifericos, ExcecaoLocal {
		this(cmos, classImpProt, null);
	}

	public EmuladorImpressora(CMOS cmos, String classImpProt, String paramsProt)
	throws ExcecaoPerifericos, ExcecaoLocal {
		this(cmos, classImpProt, paramsProt, false);
	}

	/**
	 * Full constructor. It loads the class named by classImpProt and calls its constructor that
	 * takes one String per '#'-separated entry of paramsProt; "COM1#9600" selects a two-String
	 * constructor. A null paramsProt selects the no-argument constructor. An empty paramsProt
	 * still yields one empty parameter, because splitting an empty string returns one element.
	 */
	public EmuladorImpressora(CMOS cmos, String classImpProt, String paramsProt,
			boolean modoSAT)
	throws ExcecaoPerifericos, ExcecaoLocal {
		super(cmos, true, 6, 15, 8, true, true, true, true, true, true, 56, true, 2, true, 1, true, true, true, true, true, true, 500, true, true, 9, true, true, true, true, 35, true, true, false, false, false, true, false, 0, false, true, false, 8, false, false, false, false);
		this.setSuportaBufferizacaoImpressao(true);
		this.setModoSAT(modoSAT);
		this.suportaCupomEcologico = true;
		final String msgDbg = "EmuladorImpressora::EmuladorImpressora() -> ";
		final String nomeClasse = classImpProt;
		Object result = null;
		final String[] params = (paramsProt == null) ? new String[0] : paramsProt.split("#");
		this.cmosImp  = new CMOSEmuladorImpressora();
		this.setSuportaControleInformacoesFiscais(true);
		this.disparadoEventos = new DisparadorDeEventos(this);
		this.disparadoEventos.start();
		this.mapaANF = cmosImp.getMapaANF();
		this.mapaTributacoes = cmosImp.getMapaTributacao();
		CSIDebug.println(msgDbg + "Classe da impressora usada como protocolo = '" + nomeClasse + "'.");
		for (int x = 0; x < params.length; x++) {
			CSIDebug.println(msgDbg + "Parametro[" + x + "] = '" + params[x] + "'.");
		}
		// Each of these fields becomes a one-character string decoded from one byte with the
		// platform default charset, so the resulting characters depend on that charset.
		CANTO_SUPERIOR_ESQUERDO=new String(new byte[]{ (byte)218 });
		CANTO_SUPERIOR_DIREITO=new String(new byte[]{ (byte)191  });
		CANTO_INFERIOR_ESQUERDO=new String(new byte[]{ (byte)192  });
		CANTO_INFERIOR_DIREITO=new String(new byte[]{ (byte)217  });
		TRACO_HORIZONTAL=new String(new byte[]{ 45    });
		TRACO_VERTICAL=new String(new byte[]{ 124    });
		JUNCAO_SUPERIOR_FORMATO_T=new String(new byte[]{ (byte)194  });
		JUNCAO_INFERIOR_FORMATO_T=new String(new byte[]{ (byte)193  });
		JUNCAO_CENTRAL_FORMATO_T=new String(new byte[]{ (byte)197  });
		JUNCAO_LATERAL_ESQUERDA=new String(new byte[]{ (byte)195  });
		JUNCAO_LATERAL_DIREITA=new String(new byte[]{ (byte)180  });
		// Each reflective failure is logged and rethrown as PER00 with the original cause. An
		// exception thrown by the printer's own constructor arrives here as
		// InvocationTargetException.
		try {
			java.lang.Class c = java.lang.Class.forName(nomeClasse);
			java.lang.Class[] classeParams = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				classeParams[i] = String.class;
			}
			Constructor cons = c.getConstructor(classeParams);
			result = cons.newInstance(params);
		}
		catch (java.lang.ClassNotFoundException e) {
			CSIDebug.println(msgDbg + "ERRO: classe da impressora nao foi encontrada!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.NoSuchMethodException e) {
			CSIDebug.println(msgDbg + "ERRO: construtor da classe da impressora nao encontrado!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.IllegalAccessException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (java.lang.InstantiationException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		catch (InvocationTargetException e) {
			CSIDebug.println(msgDbg + "ERRO: impossivel instanciar impressora!");
			throw new ExcecaoPerifericos(this, "PER00", e);
		}
		// A class that is not an ImpressoraNaoFiscal, or any failure while copying its line width,
		// creating the emulated MFD file or enabling, is caught as a Throwable and becomes PER00
		// without the cause.
		try { 
    		this.printer = (ImpressoraNaoFiscal)result;
    		// Copying the width here makes every layout in this class use the loaded printer's
    		// line width.
    		this.setTamanhoMaximoLinhaTexto(this.printer.getTamanhoMaximoLinhaTexto());
    		this.criaArquivoMFDEmulada();
    		this.habilita();
    	}
		catch (Throwable t) {
			CSIDebug.println(msgDbg + "ERRO: classe invalida da impressora '" + 
					                  t.toString() + "'.");
			throw new ExcecaoPerifericos(this, "PER00");
		}
	}
public void alinhaDocumento()
throws ExcecaoErroImpressora {
}
	public void autenticaDocumento(String[] linhas, double[] x, double[] y)
	throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	    throw new ExcecaoComandoNaoSuportado();
	}
	/**
	 * Disables the underlying printer only when one was loaded.
	 */
	public void desabilita()
	throws ExcecaoPerifericos {
	  if (this.printer != null)
		  printer.desabilita();
	}
	/**
	 * Without a loaded printer the serial number is built from the fixed prefix and the register
	 * number; otherwise it comes from the printer.
	 */
	public String getLeituraNumeroSerie()
	throws ExcecaoErroImpressora {
	  if (this.printer == null)
		  return ("EMUIMPLINX" + this.getLeituraNumeroCaixa());
	  return this.printer.obterNumeroSerie();
	}
	/**
	 * Description of accumulator "ANF07"; somaEmANF compares codANF to it, ignoring case, to keep
	 * withdrawals out of the CMOS non-fiscal total.
	 */
	private static final String SANGRIA    = AcumuladoresNaoFiscais.getDescricao("ANF07");
	/**
	 * Maps an internal accumulator code to the description printed by somaEmANF.
	 */
	private Hashtable mapaANF = new Hashtable();
	private Hashtable mapaTributacoes = new Hashtable();
	/**
	 * Set only by the full constructor; null checks on it decide between the no-printer behaviour
	 * and the normal path.
	 */
	private ImpressoraNaoFiscal printer;
	private final DisparadorDeEventos disparadoEventos;
}
