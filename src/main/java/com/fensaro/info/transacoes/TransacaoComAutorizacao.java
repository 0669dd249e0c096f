/*
 * Models a transaction that also carries two keys for a special authorization: the user who
 * authorized it and the event that was authorized, on top of the data inherited from Transacao.
 * Each getter and setter for these keys first fetches the object from the object store when
 * ODIObjectState is negative. Each setter also marks the object dirty before writing when bit 2 of
 * that state is set. getDados copies the inherited and the own attributes into a
 * DadosTransacaoComAutorizacao snapshot. initializeContents, flushContents and clearContents move
 * the two keys to and from a GenericObject by field index, then hand over to Transacao.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Descrição: Transacao com autorizacao especial.</p>
 */

public class TransacaoComAutorizacao extends Transacao {

        // relacionamento Transacao X AutorizacaoUsuario
        // - Usuario que autorizou esta transacao
	private Chave usuarioAutorizacao;

    // relacionamento Transacao X AutorizacaoEventoNumerico
    // - Evento autorizado para o usuario que autorizou esta
    //    transacao
	private Chave eventoAutorizacao;

	// menssagens utilizadas nestas transacoes
	private static final String MENSAGEM1 = "TROP13";

    /**
     * Field layout shared by initializeContents and flushContents, looked up once by this class's
     * full name.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.TransacaoComAutorizacao");

    /**
     * Construtor sem argumentos
     */

    public TransacaoComAutorizacao()
    {
      super();
      // Set after super() so that instances built by either argument constructor report the same
      // type; the ClassInfo constructor at the end of the class does not set it.
      super.tipoTransacao = 2;
    }

    /**
     * Construtor com argumentos
     *
     * @param numero Sequência de Transação
     * @param pdv Nº PDV
     * @param data Data da Transação
     * @param codigoLoja Código de Loja onde foi realizaa a transação
     */

	public TransacaoComAutorizacao(int numero,
    							   String pdv,
							       Data data,
                                   String codigoLoja)
							       throws ExcecaoStringInvalido, ExcecaoDataInvalida
    {
	  super(numero, pdv, data, codigoLoja);
        super.tipoTransacao = 2;
    }


    /**
     * Método: getDados
     */

    public DadosGerais getDados()
    {
        // Remember the last detail array already fetched, so each array is fetched from the store
        // only once rather than on every loop pass.
        String[] arrayFetchada = null;
        String[] arrayFetchadaElemento = null;
        DadosTransacaoComAutorizacao dados = new DadosTransacaoComAutorizacao();

        // atributos herdados

        // getTipoTransacao
        DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);

        // getNumero
        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        dados.setNumeroTransacao(dadoNumeroTransacao);

        // getStatus
        if (this.getStatus() != null)
        {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }

        // getPdv
        if (this.getNumeroPDV() != null)
        {
            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(this.getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }

         // getCodigoLoja
        if (this.getCodigoLoja() != null)
        {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(this.getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }

        // getData
        if (this.getData() != null)
        {
            DadoData dadoData = new DadoData();
            dadoData.setValor(this.getData());
            dados.setData(dadoData);
        }

        // getDataAbertura
        if (this.getDataAbertura() != null)
        {
            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(this.getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        // getInformeExcecao
        if (this.getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();

            // Each InformeExcecao is wrapped as a DadoInformeExcecao inside a
            // DadoOpcaoVetorInformeExcecao, keeping the order of the enumeration; an empty list
            // still yields an empty DadoVetor.
            for (Enumeration enumerationInformeExcecao =
                 this.getInformeExcecao().elementos();
                 enumerationInformeExcecao.hasMoreElements();)
            {
                InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();

                DadoOpcaoVetorInformeExcecao dadosOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

                // getNomeExcecao
                DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

                // getCodigoMensagem
                DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

                // getComplemento
                DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);

                // getHora
                DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);

                // getInformacoesDetalhe
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
                // A null detail array leaves informacoesDetalhe unset on dadoInformeExcecao.
                if (arrayInfoDetalhe != null)
                {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = "+arrayInfoDetalhe.length);

                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();

                    // Only non-null entries are copied, so the vector can be shorter than the
                    // array: for {"a", null, "b"} vetorDetalhes gets two elements, "a" and "b".
                    for (int i = 0; i < arrayInfoDetalhe.length; i++)
                    {
                      if (arrayInfoDetalhe !=
                          arrayFetchada)
                      {
                        ObjectStore.fetch(arrayInfoDetalhe);
                        arrayFetchada = arrayInfoDetalhe;
                      }
                        if (arrayInfoDetalhe[i] != null)
                        {
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                          if (arrayInfoDetalhe !=
                              arrayFetchadaElemento)
                          {
                            ObjectStore.fetch(arrayInfoDetalhe);
                            arrayFetchadaElemento = arrayInfoDetalhe;
                          }
                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);
                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }

                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);

                    CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = "+
                                     dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
                }

                dadosOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadosOpcaoVetorInformeExcecao);
            }
            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        // processado SP
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        // processadoSP and origemTransacao are primitives, so they are always written, unlike the
        // null-checked attributes above.
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);

        // origem transação
        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);


        // atributos especificos desta classe

        // usuarioAutorizacao
        if (this.getUsuarioAutorizacao() instanceof ChaveString) {
            DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor( (ChaveString) this.
                                            getUsuarioAutorizacao());
            dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }

        // eventoAutorizacao
        if (this.getEventoAutorizacao() instanceof ChaveString) {
            DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor( (ChaveString) this.
                                           getEventoAutorizacao());
            dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }

        return dados;
    }

    /**
     * Retorna o relacionamento Transacao X AutorizacaoEventoNumerico
     */

	public Chave getEventoAutorizacao()
	{
	    // Obtem objeto
        if (ODIObjectState < 0)
        {
          ObjectStore.fetch(this);
        }
		return eventoAutorizacao;
	}

    /**
     * Retorna o relacionamento Transacao X AutorizacaoUsuario
     */

	public Chave getUsuarioAutorizacao()
	{
	    // Obtem objeto
        if (ODIObjectState < 0)
        {
          // Same fetch-before-read rule as getEventoAutorizacao, here applied to
          // usuarioAutorizacao.
          ObjectStore.fetch(this);
        }
		return usuarioAutorizacao;
	}

    /**
     * Manual test: it builds a transaction, sets the authorizing user twice and prints each value
     * read back through the getter via Testador.
     */
    public static void main(String[] args) 
    {
        Testador t = null;
        try 
        {
        	t = new Testador("TransacaoComAutorizacao");
            Data data = new Data(15,6,98);

            new Usuario("Joao","011","11");
            new Usuario("Pedro","022","22");

            AutorizacaoUsuario autUsua1 = new AutorizacaoUsuario();
		    AutorizacaoUsuario autUsua2 = new AutorizacaoUsuario();

            TransacaoComAutorizacao trans = new TransacaoComAutorizacao(1,"02",data,"codLoja");

            // The second call at 305 replaces this key, since the setter overwrites any earlier
            // non-null value.
            trans.setUsuarioAutorizacao(autUsua1.getAutorizador().getChave());
            t.imprime("Nome do usuario: ",autUsua1,trans.getUsuarioAutorizacao());

            trans.setUsuarioAutorizacao(autUsua2.getAutorizador().getChave());
            t.imprime("Nome do usuario: ",autUsua2,trans.getUsuarioAutorizacao());

			t.finaliza();
        }
        catch (IOException e) 
        {
         	System.out.println("Erro: " + e);
            System.exit(1);
        }
		catch (ExcecaoP2k e) 
		{
			// Reports the P2k error code through the tester; any failure while reporting or
			// finalizing is ignored, and the process exits with status 1 either way.
			try 
			{
				t.imprime("ERRO de código:!",
						"Não sei",
						e.getCodigo());

				t.finaliza();
			}
			catch (Exception et) { }
			System.exit(1);
		}
    }

    /**
     * Seta o relacionamento Transacao X AutorizacaoEventoNumerico
     *
     * @param chave evento que será autorizado pelo usuario de Autorizacao.
     */

	public void setEventoAutorizacao(Chave chave)
	{
        // Obtem objeto
        if (ODIObjectState < 0)
        {
          ObjectStore.fetch(this);
        }

	    // A null key is ignored, so the previous event key stays in place; this setter cannot
	    // clear the field.
	    if (chave != null)
	    {
			// Marking dirty before the assignment lets the store record the change to a persistent
			// object; without it the new key may not be written back.
			if ((this.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

 			this.eventoAutorizacao = chave;
	    }
    }

    /**
     * Seta o relacionamento Transacao X AutorizacaoUsuario
     *
     * @param chave usuario que ira autorizar os eventos.
     */

	public void setUsuarioAutorizacao(Chave chave)
	{
	    // Obtem objeto
        if (ODIObjectState < 0)
        {
          ObjectStore.fetch(this);
        }

        // As in setEventoAutorizacao, a null key is ignored and the current user key is kept.
        if (chave != null)
	    {
			if ((this.ODIObjectState & 2) != 0)
			{
				ObjectStore.dirty(this);
			}

 			this.usuarioAutorizacao = chave;
	    }
    }

// ********************************************************************************
// ODI Requirements

    public void touchBrowsers() 
    {	
    	// Calling the getters forces a fetch of this object when its state is negative, after the
    	// inherited fields have been touched.
    	super.touchBrowsers();
 		getUsuarioAutorizacao();
		getEventoAutorizacao();
	}


    public void initializeContents(GenericObject container) 
    {	
     	ClassInfo classInfo = myOdiClassInfoInstance;

		// Indices 1 and 2 follow the order of the field list in TransacaoComAutorizacaoClassInfo;
		// flushContents must use the same indices or the two keys would be swapped on reload.
		this.usuarioAutorizacao = ((Chave) container.getClassField( 1, classInfo ));
		this.eventoAutorizacao = ((Chave) container.getClassField( 2, classInfo ));

        // Own fields are read first, then the superclass restores the inherited ones from the same
        // container.
        super.initializeContents(container);
	}


    public void flushContents(GenericObject container) 
    {	
     	ClassInfo classInfo = myOdiClassInfoInstance;

		// Writes the two keys back to the container, using the indices read in initializeContents.
		container.setClassField( 1, this.usuarioAutorizacao, classInfo );
		container.setClassField( 2, this.eventoAutorizacao, classInfo );

        super.flushContents(container);
	}


    public void clearContents() 
    {	
		// Drops both key references, then lets Transacao clear its own fields.
		this.usuarioAutorizacao = null;
		this.eventoAutorizacao = null;
        super.clearContents();
	}


    /**
     * Used by the object store's factory in TransacaoComAutorizacaoClassInfo.create to build an
     * empty shell whose fields are then filled by initializeContents.
     */
    public TransacaoComAutorizacao(ClassInfo classInfo) 
    {	
        super(classInfo);
	}

}
