/*
 * Models a transaction record with type code 78 that is persisted in an ODI object store. It
 * extends the authorized transaction with one int, numeroImpressoraAnterior. getDados copies the
 * inherited fields and that int into a DadosTransacaoTrocaImpressora, wrapping each value in its
 * own Dado holder. The getter and setter, along with the initializeContents, flushContents and
 * clearContents hooks, keep the int in step with the store; each hook handles this class's field
 * before delegating to the superclass. main builds one sample record and inserts it inside a
 * database transaction.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoTrocaImpressora extends TransacaoComAutorizacao implements IntDados
{
	/**
	 * Persistent int that starts at 0 from either constructor and is reset to 0 by clearContents.
	 * The store reads and writes it as field index 1.
	 */
	private int numeroImpressoraAnterior;
	private static final long serialVersionUID = 525547409252804580L;
	 /**
	  * Class metadata looked up by fully qualified name. initializeContents and flushContents pass
	  * it so that field index 1 is resolved against this class, which means the string must match
	  * the class's actual name and package.
	  */
	 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora");


/**
 * Construtor pfin pure padrao
 *
 * @param numero int
 * @param pdv String
 * @param data Data
 * @param loja String
 */
public TransacaoTrocaImpressora(int numero, String pdv,Data data, String loja) throws ExcecaoStringInvalido, ExcecaoDataInvalida
{
    // The superclass takes number, PDV, date and store. Its invalid-string or invalid-date
    // exceptions propagate, so the defaults below are never reached when it throws.
    super(numero,pdv,data,loja);

	numeroImpressoraAnterior = 0;
    // The private no-argument constructor sets the same code 78, so both paths report one type.
    // The ClassInfo constructor does not set it here.
    tipoTransacao = 78;
}
public boolean equals(Object obj)
{
	// instanceof is false for null, so a null argument returns false before super.equals is
	// reached.
	if(!(obj instanceof TransacaoTrocaImpressora))
	{
		return false;
	}
	TransacaoTrocaImpressora tr = (TransacaoTrocaImpressora) obj;
	// Both checks must pass: the inherited comparison, and Procedimentos.compara on the two
	// numeroImpressoraAnterior values. Each value is read through the getter, so stored contents
	// are fetched first.
	if((super.equals(obj)) &&
		(Procedimentos.compara(this.getNumeroImpressoraAnterior(), tr.getNumeroImpressoraAnterior())))
	{
		return true;
	}
	return false;

}
/**
 * Builds a new transfer object on every call. Numbers and booleans are always filled. Strings,
 * dates and the exception list are set only when non-null, so a missing source value leaves that
 * holder unset instead of holding a null.
 */
public DadosGerais getDados()
{
	String[] arrayInfoDetalheAnterior = null;
	String[] arrayElementoDetalheAnterior = null;
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> INICIO");
	// Objeto a ser retornado
	DadosTransacaoTrocaImpressora dados = new DadosTransacaoTrocaImpressora();

	DadoInt dadoTipoTransacao = new DadoInt();
	dadoTipoTransacao.setValor(this.getTipoTransacao());
	dados.setTipoTransacao(dadoTipoTransacao);
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> tipoTransacao OK");

	DadoInt dadoNumeroTransacao = new DadoInt();
	dadoNumeroTransacao.setValor(this.getNumero());
	dados.setNumeroTransacao(dadoNumeroTransacao);
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> numeroTransacao OK");

	if(this.getStatus() != null)
	{
		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor(this.getStatus());
		dados.setStatus(dadoStatus);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> status OK");

	if(this.getNumeroPDV() != null)
	{
		DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor(this.getNumeroPDV());
		dados.setNumeroPDV(dadoNumeroPDV);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> numeroPDV OK");

	if(this.getCodigoLoja() != null)
	{
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor(this.getCodigoLoja());
		dados.setCodigoLoja(dadoCodigoLoja);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> codigoLoja OK");

	if(this.getData() != null)
	{
		DadoData dadoData = new DadoData();
		dadoData.setValor(this.getData());
		dados.setData(dadoData);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> data OK");

	if(this.getDataAbertura() != null)
	{
		DadoData dadoDataAbertura = new DadoData();
		dadoDataAbertura.setValor(this.getDataAbertura());
		dados.setDataAbertura(dadoDataAbertura);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> dataAbertura OK");

	if(this.getInformeExcecao() != null)
	{
		DadoVetor dadoVetorInformeExcecao = new DadoVetor();
		Vector vectorInformeExcecao = new Vector();
		// Each InformeExcecao becomes a DadoInformeExcecao carrying name, message code, complement
		// and time. It is wrapped in a DadoOpcaoVetorInformeExcecao and added in enumeration
		// order.
		Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
		while(enumerationInformeExcecao.hasMoreElements())
		{
			InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
			DadoString dadoNomeExcecao = new DadoString();
			dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
			dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
			DadoString dadoCodigoMensagem = new DadoString();
			dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
			dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
			DadoString dadoComplemento = new DadoString();
			dadoComplemento.setValor(informeExcecao.getComplemento());
			dadoInformeExcecao.setComplemento(dadoComplemento);

			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(informeExcecao.getHora());
			dadoInformeExcecao.setHora(dadoHora);

			String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

			// A null detail array leaves the detail vector unset. An empty array still gets an
			// empty vector set.
			if(arrayInfoDetalhe != null)
			{
				CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
				DadoVetor infoDetalhes = new DadoVetor();
				Vector vetorDetalhes = new Vector();
				for(int i=0;i< arrayInfoDetalhe.length;i++)
				{
					// Carrega o array persistente uma unica vez
					if( arrayInfoDetalhe != arrayInfoDetalheAnterior )
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							arrayInfoDetalheAnterior = arrayInfoDetalhe;
						}


					// Null entries are skipped, so the resulting vector can be shorter than the
					// array. For example, a three-element array with a null in the middle gives a
					// vector of two.
					if(arrayInfoDetalhe[i] != null)
						{
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							if( arrayInfoDetalhe != arrayElementoDetalheAnterior )
								{
									ObjectStore.fetch(arrayInfoDetalhe);
									arrayElementoDetalheAnterior = arrayInfoDetalhe;
								}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}

				}
				infoDetalhes.setValor(vetorDetalhes);
				dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
			}

			dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);

			vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
		}
		dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
		dados.setInformeExcecao(dadoVetorInformeExcecao);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> informeExcecao OK");

	DadoBoolean dadoProcessadoSP = new DadoBoolean();
	dadoProcessadoSP.setValor(this.isProcessadoSP());
	dados.setProcessadoSP(dadoProcessadoSP);
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> processadoSP OK");

	DadoBoolean dadoOrigemTransacao = new DadoBoolean();
	dadoOrigemTransacao.setValor(this.getOrigemTransacao());
	dados.setOrigemTransacao(dadoOrigemTransacao);
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> origemTransacao OK");

	if(this.getDataInicioValidade() != null)
	{
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(this.getDataInicioValidade());
		dados.setDataInicioValidade(dadoDataInicioValidade);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> dataInicioValidade OK");

	if(this.getDataUltimaAlteracao() != null)
	{
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> dataUltimaAlteracao OK");

	// Only ChaveString values are copied; null or any other key type leaves the authorization user
	// unset. The authorization event below follows the same rule.
	if(this.getUsuarioAutorizacao() instanceof ChaveString)
	{
		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
		dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
		dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> usuarioAutorizacao OK");

	if(this.getEventoAutorizacao() instanceof ChaveString)
	{
		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
		dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
		dados.setEventoAutorizacao(dadoEventoAutorizacao);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> eventoAutorizacao OK");

	if(this.getDataInicioValidade() != null)
	{
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor(this.getDataInicioValidade());
		dados.setDataInicioValidade(dadoDataInicioValidade);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> dataInicioValidade OK");

	if(this.getDataUltimaAlteracao() != null)
	{
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
		dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
	}
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> dataUltimaAlteracao OK");

	// Always set, including when it holds the default 0 assigned by the constructors.
	DadoInt dadoNumeroImpressoraAnterior = new DadoInt();
	dadoNumeroImpressoraAnterior.setValor(this.getNumeroImpressoraAnterior());
	dados.setNumeroImpressoraAnterior(dadoNumeroImpressoraAnterior);
	CSIDebug.println("TransacaoTrocaImpressora :: getDados() -> numeroImpressoraAnterior OK");

	return dados;
}
	/**
	 * Standalone run that builds a sample record, fills it through the setters and inserts it
	 * through the transaction log. Any Throwable is printed, and System.exit is then not called.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.out.println("Construindo TransacaoTrocaImpressora ");
			// Parametros
			int numero = 10;
			String pdv = "001";
			Data data = new Data(12,4,2001);
			String loja = "Loja1";

		TransacaoTrocaImpressora transacaoTrocaImpressora =
			new TransacaoTrocaImpressora(numero,pdv,data,loja);

			transacaoTrocaImpressora.setNumeroImpressoraAnterior(70);
			transacaoTrocaImpressora.setStatus("processada");
			transacaoTrocaImpressora.setDataAbertura(new Data(12,4,2001));
			transacaoTrocaImpressora.setOrigemTransacao(true);
			transacaoTrocaImpressora.setProcessadoSP(false);
			// An empty ConjuntoInformeExcecao makes getDados produce an empty exception vector
			// instead of skipping the holder.
			transacaoTrocaImpressora.setInformeExcecao(new ConjuntoInformeExcecao());
			System.out.println("Construindo TransacaoTrocaImpressora OK");

			System.out.println("Inserindo TransacaoTrocaImpressora no Banco");
			ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
			CADBancoTransacoes banco = concentrador.getCadastroBancoTransacoes();
			TLog cadastro = concentrador.getCadastroTransacoes();
			// The inclusion sits between beginTransaction and commitTransaction, so the commit
			// runs only after inclusion succeeds. A throw before the commit skips it and falls to
			// the catch.
			banco.beginTransaction(7);
			cadastro.inclui(transacaoTrocaImpressora);
			banco.commitTransaction(1);
			System.out.println("Inserindo TransacaoTrocaImpressora no Banco OK");
			System.exit(0);

		}
		catch(Throwable e) { e.printStackTrace();}
	}
/**
 * Construtor pfin pure
 *
 */
private TransacaoTrocaImpressora()
{
	 // Sets the same defaults as the public constructor, relying on the superclass no-argument
	 // constructor for the inherited state.
	 numeroImpressoraAnterior = 0;
	 tipoTransacao = 78;

}

	/**
 * Retorna o numero da impressora anterior
 *
 * @return int
 */
public int getNumeroImpressoraAnterior() {
    // A negative ODIObjectState makes ObjectStore.fetch load the stored contents before the read,
    // so the value returned is the persisted one.
    if (this.ODIObjectState < 0)
        ObjectStore.fetch(this);
	return numeroImpressoraAnterior;
}
/**
 * Altera o numero da impressora anterior
 *
 * @param numero int
 */
public void setNumeroImpressoraAnterior(int numero) {
    // When bit 0x02 is set, the object is marked dirty before the write. With state 3 the test
    // gives 2 and it is marked; with state 1 the test gives 0 and no dirty mark is made.
    if ((this.ODIObjectState & 0x02) != 0)
	    ObjectStore.dirty(this);
	numeroImpressoraAnterior = numero;
}

public void initializeContents(GenericObject genericobject) {
        // Reads this class's int from field index 1, then lets the superclass fill the inherited
        // fields. flushContents writes in the same order and at the same index, so the two must
        // change together.
        numeroImpressoraAnterior = genericobject.getIntField(1, myOdiClassInfoInstance);
        super.initializeContents(genericobject);
    }

    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = TransacaoTrocaImpressora.myOdiClassInfoInstance;
        genericobject.setIntField(1, numeroImpressoraAnterior, classinfo);
        super.flushContents(genericobject);
    }

    public void clearContents() {
        // Resets the field to the constructor default before the superclass clears its own fields.
        numeroImpressoraAnterior = 0;
        super.clearContents();
    }

    /**
     * Used by TransacaoTrocaImpressoraClassInfo.create. It sets no field here, leaving
     * numeroImpressoraAnterior to initializeContents.
     */
    public TransacaoTrocaImpressora(ClassInfo classinfo) {
        super(classinfo);
    }
}
