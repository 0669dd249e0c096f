/*
 * Models a transaction made by an operator that carries a single CSIBigDecimal amount, fundoTroco,
 * on top of the fields inherited from TransacaoComOperador. Equality extends the superclass check
 * with a comparison of that amount. getDados copies the inherited fields, the exception reports
 * and the amount into DadosTransEntradaOperador wrapper objects. Every read of fundoTroco first
 * fetches the object from the com.odi store when ODIObjectState is negative, and every write marks
 * it dirty. initializeContents, flushContents and clearContents move the field to and from the
 * store as field 1, then hand over to the superclass.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class TransEntradaOperador extends TransacaoComOperador {

	/**
	 * Persisted as class field 1, matching the single Field declared in
	 * TransEntradaOperadorClassInfo; read it only through getFundoTroco so the object is fetched
	 * first.
	 */
	private CSIBigDecimal fundoTroco;

	/**
	 * Passes the common fields to the superclass and sets the type code to 20, the same code the
	 * private no-arg constructor uses. The given amount is stored as is, with no null check and no
	 * copy.
	 */
	public TransEntradaOperador(
			int numero,
			String pdv,
			Data data,
			Chave operador,
			CSIBigDecimal fundoTroco,
			String loja)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, pdv, data, operador, loja);
		this.fundoTroco = CSIBigDecimal.getZero();
		this.fundoTroco = fundoTroco;
		this.tipoTransacao = 20;
	}

	/**
	 * Returns false for null or any non-TransEntradaOperador. Otherwise the result requires both
	 * super.equals and Procedimentos.compara on the two amounts; the amounts are read through
	 * getters, so both objects are fetched from the store first.
	 */
	public boolean equals(java.lang.Object obj) {
		if (!(obj instanceof TransEntradaOperador))
			return false;

		TransEntradaOperador tr = (TransEntradaOperador) obj;

		if (super.equals(obj)
			&& Procedimentos.compara(this.getFundoTroco(), tr.getFundoTroco())) {
			return true;
		}
		return false;
	}
	/**
	 * Builds a fresh DadosTransEntradaOperador on each call. The type code, the number and the two
	 * boolean flags are always set. Each object-valued field is set only when it is non-null, and
	 * the keys only when they are ChaveString, so missing values leave the matching setter
	 * uncalled.
	 */
	public DadosGerais getDados() {
		// These hold the last detail array passed to ObjectStore.fetch, so the same array is
		// fetched once rather than once per index. They keep their values across all exception
		// reports handled in this call.
		Object ultimoArrayBuscado[] = null;
		Object ultimoArrayBuscadoElemento[] = null;
		DadosTransEntradaOperador dados = new DadosTransEntradaOperador();

		/* Variaveis da classe Transacao */
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);
		//---------------------------------- 
		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);
		//---------------------------------- 
		if (this.getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		//---------------------------------- 
		if (this.getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		//---------------------------------- 
		if (this.getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		//---------------------------------- 
		if (this.getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		//---------------------------------- 
		if (this.getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		//---------------------------------- 
		if (this.getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao =
				this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				InformeExcecao informeExcecao =
					(InformeExcecao) (enumerationInformeExcecao.nextElement());
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
					new DadoOpcaoVetorInformeExcecao();
				DadoInformeExcecao dadoInformeExcecao =
					new DadoInformeExcecao();
				//----
				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
				//----
				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
				//----
				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);
				//----
				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);
				//----
				String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();
				// When the detail array is null, no detail vector is set for that report. Null
				// entries are skipped, so an array of {"a", null, "b"} yields a vector of two
				// elements.
				if (arrayInfoDetalhe != null) {
					CSIDebug.println(
						   "TransConsultaProduto::getDados - arrayInfoDetalhe.length = "
						+ arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++) {
						// On the first pass ultimoArrayBuscado is null, so the array is fetched.
						// On later indexes it is the same reference, so no further fetch happens
						// until a different report supplies another array.
						if (arrayInfoDetalhe != ultimoArrayBuscado) {
							Object vetorTemporario[] = arrayInfoDetalhe;
							ObjectStore.fetch(vetorTemporario);
							ultimoArrayBuscado = (Object[]) vetorTemporario;
						}

						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe =
								new DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != ultimoArrayBuscadoElemento) {
								Object vetorTemporario[] = arrayInfoDetalhe;
								ObjectStore.fetch(vetorTemporario);
								ultimoArrayBuscadoElemento = vetorTemporario;
							}
							elementoDetalhe.setValor(
								arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println(
						   "TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "
						+ dadoInformeExcecao
							.getInformacoesDetalhe()
							.getValor()
							.size());
				}
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}
		//---------------------------------- 
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);
		//---------------------------------- 
		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		//----------------------------------
		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		//----------------------------------
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		/* ClasseTransacao c. Autorizacao */
		//----------------------------------
		if (this.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor(
				(ChaveString) this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}
		//----------------------------------
		if (this.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor(
				(ChaveString) this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}
		//----------------------------------
		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		//----------------------------------
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		//----------------------------------
		if (this.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor(
				(ChaveString) this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}
		//----------------------------------
		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		//----------------------------------
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		/* TransEntradaOperador */
		//-----------------------------------------
		if (this.getFundoTroco() != null) {
			DadoCSIBigDecimal dadoFundoTroco = new DadoCSIBigDecimal();
			dadoFundoTroco.setValor(this.getFundoTroco());
			dados.setFundoTroco(dadoFundoTroco);
		}
		/* DadosEntidade */
		//-----------------------------------------
		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		//-----------------------------------------
		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		/* FIM DADOS */
		return dados;
	}
	/**
	 * Loads the persistent state when ODIObjectState is negative, so the field holds the stored
	 * value rather than an unloaded null.
	 */
	public CSIBigDecimal getFundoTroco() {

		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		return fundoTroco;
	}

	/**
	 * Self-test through Testador. It builds a transaction with 10.00 and checks the getter, then
	 * sets 20.00 and checks again. An IOException prints the error; an ExcecaoLocal reports its
	 * code through the tester. Both paths exit with status 1.
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			t = new Testador("TransEntradaOperador");
			Data data = new Data(15, 06, 98);
			Usuario usua1 = new Usuario("Joao", "011", "11");
			new Usuario("Pedro", "022", "22");
			TransEntradaOperador trans =
				new TransEntradaOperador(
					1,
					"02",
					data,
					usua1.getChave(),
					new CSIBigDecimal("10.00"),
					"codLoja");

			t.imprime(
				"Fundo de troco: ",
				new CSIBigDecimal("10.00"),
				trans.getFundoTroco());

			trans.setFundoTroco(new CSIBigDecimal("20.00"));
			t.imprime(
				"Fundo de troco: ",
				new CSIBigDecimal("20.00"),
				trans.getFundoTroco());

			t.finaliza();
		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		} catch (ExcecaoLocal e) {
			try {
				// Any failure while reporting is swallowed, so the exit below still runs.
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			} catch (Exception ee) {
			};
			System.exit(1);
		}
	}
	/**
	 * Marks the object dirty in the store before changing the field, so the new amount is written
	 * back on the next flush. The caller's reference is stored directly.
	 */
	public void setFundoTroco(CSIBigDecimal	 novoFundoTroco)
	{
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		 
		novoFundoTroco.setScale(2,4);
		
		fundoTroco = novoFundoTroco;
	}
	
	/**
	 * Used only inside this class. It defaults the amount to zero and sets the same type code 20
	 * as the public constructor.
	 */
	private TransEntradaOperador() {
		super();
		fundoTroco = CSIBigDecimal.getZero();
		this.tipoTransacao = 20;
	}

	
	/**
	 * Looked up by the fully qualified class name; initializeContents and flushContents pass it so
	 * that field index 1 refers to this class's own field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransEntradaOperador");
	
	/**
	 * Called by TransEntradaOperadorClassInfo.create to make an empty instance, which the store
	 * fills later through initializeContents.
	 */
	public TransEntradaOperador(ClassInfo odiContainer)
	{
		super(odiContainer);
	}
	

	/**
	 * Reads this class's field first, then lets the superclass read its own; flushContents keeps
	 * the same order when writing.
	 */
	public void initializeContents(GenericObject odiGenericObject)
	{
		fundoTroco = (CSIBigDecimal)odiGenericObject.getClassField(1, myOdiClassInfoInstance);

		super.initializeContents(odiGenericObject);
	}
	
	/**
	 * Writes fundoTroco as field 1, then lets the superclass write its own fields.
	 */
	public void flushContents(GenericObject odiGenericObject)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		odiGenericObject.setClassField(1, fundoTroco, ci);

		super.flushContents(odiGenericObject);
	}
	
	/**
	 * Drops the reference to the amount, then clears the inherited fields.
	 */
	public void clearContents()
	{
		fundoTroco = null;
		super.clearContents();
	}
}
