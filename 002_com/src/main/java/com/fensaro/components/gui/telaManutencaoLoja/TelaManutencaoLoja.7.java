package com.fensaro.components.gui.telaManutencaoLoja;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.estruturaEmpresa.DadoOpcaoVetorSetorTelefone;
import com.fensaro.info.estruturaEmpresa.DadoSetorTelefone;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

public class TelaManutencaoLoja extends CSIManutencaoCadastro
{
   private CGC cgc = null;

   private IntCadastroLojaGui clienteCadastroLoja;
   private IntDescricoesGui clienteDescricoes;
   private InterfaceDataSourceGui clienteDataSource;

   public DadosGerais montaDado(int tipoOperacao)
   {
	    System.out.println("#### TelaManutencaoLoja.montaDado(...) ##INICIO##");

	  DadosLoja dadosLoja = null;
      try
      {
         dadosLoja = new DadosLoja() ;

         DadoString dadoString = new DadoString();

         dadoString.setValor(gettextCodigo().getText());
         dadosLoja.setCodigo(dadoString);

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->NOME: " + gettextNome().getText());
         dadoString.setValor(gettextNome().getText());
         dadosLoja.setNome(dadoString);

         DadoString dadoCAE = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->CAE" + getcsiCAE().getData());
         dadoCAE.setValor(getcsiCAE().getData());
         dadosLoja.setCAE(dadoCAE);
         System.out.println("TelaManutencaoLoja::montaDado->CAE" + dadosLoja.getCAE());

         DadoString dadoInscEstadual = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->InscESt" + getcsiGenericInsEstadual().getText());
         dadoInscEstadual.setValor(getcsiGenericInsEstadual().getText());
         dadosLoja.setInscricaoEstadual(dadoInscEstadual);
         System.out.println("TelaManutencaoLoja::montaDado->InscESt" + dadosLoja.getInscricaoEstadual());

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->gettextNomeFantasia().getText()" + gettextNomeFantasia().getText());
         dadoString.setValor(gettextNomeFantasia().getText());
         dadosLoja.setNomeFantasia(dadoString);

         dadoString = new DadoString();
         System.out.println("TelaManutencaoLoja::montaDado->gettxtMnemonico().getText()" + gettxtMnemonico().getText());
         dadoString.setValor(gettxtMnemonico().getText());
         dadosLoja.setMnemonico(dadoString);

         dadoString = new DadoString();
         dadoString.setValor(gettxtIP().getText());
         dadosLoja.setNumeroIPSPLoja(dadoString);

         DadoInt dadoInt = new DadoInt();
         // An empty or non-numeric port throws NumberFormatException. The outer catch logs it, and
         // the method still returns dadosLoja with only the fields set before this line.
         dadoInt.setValor(Integer.parseInt(gettxtPorta().getText()));
         dadosLoja.setPortaSPLoja(dadoInt);

         DadoCSIBigDecimal dadoCsiBigDecimal = new DadoCSIBigDecimal();
         dadoCsiBigDecimal.setValor(gettxtValNumTol().getValor());
         dadosLoja.setToleranciaDiferencaConsistencias(dadoCsiBigDecimal);

         dadoString = new DadoString();
         dadoString.setValor(getcomboCatFiscal().getCodigoSelecionado());
         dadosLoja.setCodCategoriaFiscal(dadoString);

         //Num. Mapa Resumo
         try
         {
            if ( (gettxtNumMapaResumo() != null) && (gettxtNumMapaResumo().getDado() != null) )
            {
	            DadoLong dadoLong = new DadoLong();
	            dadoLong.setValor(gettxtNumMapaResumo().getDado().getValor());
	            dadosLoja.setNumMapaResumo(dadoLong);
            }
         }
         catch(Exception e) {}

         //Informacoes bancarias
         Vector vetorInfoBancarias = getgenRelNNInfoBancarias().getDadosTabela();

         DadoString dadoAgencia = new DadoString();
         DadoString dadoBanco = new DadoString();
         DadoString dadoDeposito = new DadoString();
         DadoString dadoConta = new DadoString();
         DadoString dadoDigito = new DadoString();

         String agencia = "";
         String banco = "";
         String deposito = "";
         String conta = "";
         String digito = "";

         Vector linhaInfoBancarias = null;

        if (vetorInfoBancarias != null)
         {
         	 for (int i = 0; i < vetorInfoBancarias.size(); i++)
         	 {
         	    // Each row must have at least five columns, read in this order: agencia, banco,
         	    // deposito, conta, digito. Shorter or null rows are skipped without any notice.
         	    linhaInfoBancarias = (Vector)vetorInfoBancarias.elementAt(i);
         	    if (linhaInfoBancarias != null && linhaInfoBancarias.size() > 4)
         	    {
	         	    // The five values are stored as parallel '#'-terminated lists, for example two
	         	    // rows give "0001#0002#". The order of items must be the same in every list.
	         	    // An empty table leaves all five lists as "".
	         	    agencia = agencia + (String)linhaInfoBancarias.elementAt(0) + "#";
	         	    banco = banco + (String)linhaInfoBancarias.elementAt(1) + "#";
	         	    deposito = deposito + (String)linhaInfoBancarias.elementAt(2) + "#";
	         	    conta = conta + (String)linhaInfoBancarias.elementAt(3) + "#";
	         	    digito = digito + (String)linhaInfoBancarias.elementAt(4) + "#";
         	    }
         	}
 	}

         dadoAgencia.setValor(agencia);
         dadoBanco.setValor(banco);
         dadoDeposito.setValor(deposito);
         dadoConta.setValor(conta);
         dadoDigito.setValor(digito);

         dadosLoja.setAgenciaDeposito(dadoAgencia);
         dadosLoja.setBancoDeposito(dadoBanco);
         dadosLoja.setDp6(dadoDeposito);
         dadosLoja.setContaDeposito(dadoConta);
         dadosLoja.setDvContaDeposito(dadoDigito);

         DadoOpcaoVetorSetorTelefone dovSetorTelefone;
         DadoSetorTelefone dado;
         String setor;
         String numTelefone;
         String ramal;
         Vector linha;
         
         System.out.println("\tsetando a lista de telefones");
         					//seta no Dado Vetor a lista de DOVs
         DadoVetor telefones = new DadoVetor();
         Vector valorTelefones = new Vector();
         
         					//pega os telefones que vieram da tabela 
         DadoVetor telefonesVindosDaTabela = getrelnnTelefones().getDado();
         
         					//itera por essa DovVetor
        
         Iterator it = (telefonesVindosDaTabela.getValor()).iterator();
         System.out.println("\titerando pela lista da tabela");
         while ( it.hasNext() )
         {
         	DadoOpcaoVetorGenerico dovGenerico = (DadoOpcaoVetorGenerico)it.next();
         	dovSetorTelefone = new DadoOpcaoVetorSetorTelefone();
         	dado = new DadoSetorTelefone();
         	
         	linha = dovGenerico.getDadosLinha();      	
          
         	         	  				//pega os dados de Setor, Telefone e Ramal
         	         	  				//que vem nessa ordem
         	         	  	         	         	         	
         	System.out.println("\tpegando setor" + linha.elementAt(0).getClass().getName());
         	// Each table row is read by position as setor, telefone, ramal. A row that is not a
         	// String, or one with fewer than three columns, throws here. The outer catch then
         	// returns dadosLoja with every field set before this point.
         	setor = (String)linha.elementAt(0);
         	System.out.println("\tpegando telefone" + linha.elementAt(1).getClass().getName());
         	numTelefone = (String)linha.elementAt(1);
         	System.out.println("\tpegando ramal" + linha.elementAt(2).getClass().getName());
         	ramal = (String)linha.elementAt(2);
         	         	
         	// The row's operation type is carried over so each phone entry keeps its own insert,
         	// update or delete state.
         	dovSetorTelefone.setTipoOperacao(dovGenerico.getTipoOperacao());
         	dado.setSetor(setor);
         	dado.setTelefone(numTelefone);
         	dado.setRamal(ramal);
         	dovSetorTelefone.setValor(dado);
         	valorTelefones.addElement(dovSetorTelefone);
           	
         }      	
         
         telefones.setValor(valorTelefones);
         dadosLoja.setTelefones(telefones);
                  

         dadosLoja.setNumeroVersao(getNumVersaoObj());

         DadoCGC dpes = new DadoCGC();
         dpes.setValor(cgc);
         dadosLoja.setCGC(dpes);

         DadoEndereco dadoEndereco = new DadoEndereco();
         Endereco endereco = new Endereco();
         // Number, street, city, state, country and CEP are set only when the field is filled in,
         // while bairro is always set. Empty values are therefore left at whatever Endereco
         // already holds, not replaced by "".
         if (gettxtNumero().getNumeric() != null)
            endereco.setNumero(gettxtNumero().getNumeric().intValue(), 0) ;
         if ( !gettxtLogradouro().getText().equals("") )
            endereco.setLogradouro("Av.", gettxtLogradouro().getText()) ;
         if (!gettxtCidade().getText().equals(""))
            endereco.setCidade(gettxtCidade().getText());
         if (!getcbEstado().getCodigoSelecionado().equals(""))
            endereco.setUF(getcbEstado().getCodigoSelecionado());
         if (!getcbPais().getCodigoSelecionado().equals(""))
         {	System.out.println("#### TelaManutencaoLoja.montaDado()::endereco.setPais(" + getcbPais().getCodigoSelecionado() + ")");
            endereco.setPais(getcbPais().getCodigoSelecionado()) ;
         }
         if (!gettxtCEP().getText().equals(""))
         	endereco.setCEP(gettxtCEP().getText());
         endereco.setBairro(gettxtBairro().getText());
         dadoEndereco.setValor(endereco);

         dadosLoja.setEndereco(dadoEndereco);
         
         DadoVetor dVetor = null;
         
         dVetor = getpanelDiasSemana().getDiasSemana(tipoOperacao);
         
         // If the weekday panel returns null for this operation, diasValidos is not set at all.
         if (dVetor != null )
         {
         	CSIDebug.println("TelaManutencaoLoja.montaDado()::dias semana: " + dVetor.getValor());
         	dadosLoja.setDiasValidos(dVetor);
         }
         
         DadoString dadoCd = new DadoString();
         dadoCd.setValor(gettxtCentroDistribuicao().getText());
         dadosLoja.setCentroDistribuicao(dadoCd);
         
         DadoBoolean dadoHorarioVerao = new DadoBoolean();
         dadoHorarioVerao.setValor(getchboxEmHorarioVerao().isSelected());
         dadosLoja.setEmHorarioVerao(dadoHorarioVerao);

      } catch (Exception e)
      {
         e.printStackTrace();
         System.out.println("ERRO NO METODO MONTADADO NA TELA DE CADASTRO DE LOJA...");
         System.out.println(e);
      }

	    System.out.println("#### TelaManutencaoLoja.montaDado(...) ##FIM##");

      return dadosLoja;
   } //montaDado()


   //----------------------------------------------------------------------------------------------------
   public void scrollPaneTable_PropertyChangeEvents()
   {
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_PropertyChangeEvents-> ", 1);
   }

   public void scrollPaneTable_Selecao(String selecao)
   {
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_Selecao-> ", 1);
   }

   public void scrollPaneTable_VetoableChangeEvents()
   {
      CSIDebug.println("TelaManutencacaoLoja:scrollPaneTable_VetoableChangeEvents-> ", 1);
   }

   /**
    * The three setters below reject null and throw the message code shown, so the client fields
    * are never set to null through them.
    */
   private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido
   {
      if (cliLoja == null)
      {
         throw new ExcecaoDadoInvalido("MR022");
      }

      this.clienteCadastroLoja = cliLoja ;
   }

   private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
   {
      if (cliDtSrc == null)
      {
         throw new ExcecaoDadoInvalido("MR023");
      }

      this.clienteDataSource = cliDtSrc ;
   }

   private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
   {
      if (cliDesc == null)
      {
         throw new ExcecaoDadoInvalido("MR025");
      }

      this.clienteDescricoes = cliDesc ;
   }

   public void txtCGC_FocusLost(EventObject newEvent)
   {
   }

   public void validaCGC()
   {
      String msg = "";

      String entradaNum = gettxtCGC().getText();

      // remove a pontuacao e completa com zeros a esquerda ate 14 digitos
      entradaNum = StringUtil.removeChar(entradaNum, '.');
      entradaNum = StringUtil.removeChar(entradaNum, '/');
      entradaNum = StringUtil.removeChar(entradaNum, '-');

      int numDigitos = entradaNum.length();

      // Input with fewer than 14 digits is left-padded with zeros so the fixed substrings below
      // always have 14 characters. For example, "1234567800019" (13 digits) becomes
      // "01234567800019". An empty field becomes fourteen zeros and is still passed on to CGC.
      if (numDigitos < 14)
      {
         int interacoes = 14-numDigitos;
         for (int j = 0; j < interacoes; j++)
         {
            entradaNum = "0"+entradaNum;
         }
      }

      // Positions 0-11 hold the 12 base digits and 12-13 the two check digits. Example:
      // "12.345.678/0001-95" strips to "12345678000195", so codigo is "123456780001" and digito is
      // "95". Input longer than 14 digits keeps only the first 14, so extra digits are ignored.
      String codigo = entradaNum.substring(0,12);
      String digito = entradaNum.substring(12,14);

      try
      {
         CSIDebug.println("CGC codigo = " + codigo);
         CSIDebug.println("CGC digito = " + digito);
         // The cgc field is replaced only when the CGC constructor accepts the code and check
         // digits. On either exception the field keeps its previous value, and montaDado later
         // sends that value in setCGC.
         cgc = new CGC(codigo, digito);

         // Inserindo pontos, barras e traco
         String codFormatado = codigo.substring(0,2) + "." +
                               codigo.substring(2,5) + "." +
                               codigo.substring(5,8) + "/" +
                               codigo.substring(8,12)+ "-" +
                               digito;

         CSIDebug.println("validaCpfCgc -> sai");
         gettxtCGC().setValor(codFormatado);
      }
      catch(ExcecaoCodigoInvalido e1)
      {
         try
         {
            msg = getConstantes().busca("LOJA_ERRO_CGC");

            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            gettxtCGC().requestFocus();

         } catch (ExcecaoObjetoInexistente e2){}

      }
      catch(ExcecaoDigitoInvalido e2)
      {
         try
         {
            msg = getConstantes().busca("LOJA_ERRO_CGC");
            getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
            gettxtCGC().requestFocus();

         } catch (ExcecaoObjetoInexistente e3){}

      }
   }



	//--------------------------------------------------------------------------------------------------------------
	//Valida a chave
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		CSIDebug.println("valida chave para alteracao---1");

		// With an empty code, a store must be picked from the browser. Cancelling it (null)
		// rejects the change. When a store is picked, its code from column 0 is placed in the
		// field and the screen is loaded. Errors while loading are only logged.
		if (gettextCodigo().getText().trim().equals(""))
		{
			CSIDebug.println("valida chave para alteracao---sem codigo");

			CSIBrowserConsulta bMoeda = criaBrowseLoja();
			InterfaceLine v =  bMoeda.play(getFrameLoja());

			if (v == null)
			{
				CSIDebug.println("valida chave para alteracao---2");
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					gettextCodigo().setValor(((DadoString)v.getDado(0)).getValor());
					carregaDadosTela();
				}
				catch (Exception e)
				{
					CSIDebug.println("valida chave para alteracao---Erro");
					e.printStackTrace();
				}
			}

		}
		CSIDebug.println("valida chave para alteracao---Ok");
	}

	//--------------------------------------------------------------------------------------------------------------
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
	{
		try
		{
			// An empty code gets a new identifier from the server. A code that is filled in is
			// looked up, but the result is not used here. Both date fields are cleared in either
			// case.
			if (gettextCodigo().getText().trim().equals(""))
			{
				CSIDebug.println("validaChaveParaInclusao -> getIdentificador1...");
       			String id = getClienteCadastroLoja().getIdentificadorLoja(getParamClient().getIdSessao());

       			CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
	   			gettextCodigo().setValor(id);
			}
			else
			{
			    getClienteCadastroLoja().buscaDadosLoja( getParamClient().getIdSessao(), gettextCodigo().getText() );
			}
			gettxtDataAtualizacao().setText("");
			gettxtDataCadastro().setText("");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador OK");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			CSIDebug.println("validaChaveParaInclusao -> getIdentificador ERRO!!!");
			e.printStackTrace();
			throw new ExcecaoDadoInvalido();
		}
	}


	//--------------------------------------------------------------------------------------------------------------------
	// Retorna false se o CGC ja pertence a outra loja
	private boolean validaInexistenciaCGCOutraLoja(String codigoLoja, String cgc)
	{
	    boolean resultado = true;

		try
		{
			String entradaNum = cgc;

			// Punctuation is removed so the lookup uses the same digit-only form that validaCGC
			// builds before CGC is called.
			entradaNum = StringUtil.removeChar(entradaNum, '.');
			entradaNum = StringUtil.removeChar(entradaNum, '/');
			entradaNum = StringUtil.removeChar(entradaNum, '-');

			CSIDebug.println(entradaNum);

			DadosLoja dadosLoja = getClienteCadastroLoja().buscaDadosLojaPorCGC( getParamClient().getIdSessao(), entradaNum);
			String codigoOutraLoja = dadosLoja.getCodigo().getValor();
			String msg;

			if (!codigoLoja.equals(codigoOutraLoja))
			{
				msg = getConstantes().busca("LOJA_ERRO_CGC_EXISTENTE_OUTRA_LOJA") + " " + dadosLoja.getCodigo() + ".";
 	      		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				CSIDebug.println("validaInexistenciaCGCOutraLoja: CNPJ j\u00e1 usado por outra loja.");
				resultado = false;
			}
			else
			{
			    resultado = true;
			}

         }
		catch (ExcecaoObjetoInexistente e)
		{
		   CSIDebug.println("validaInexistenciaCGCOutraLoja: OK");
		   e.printStackTrace();
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			CSIDebug.println("validaInexistenciaCGCOutraLoja: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}

		return resultado;
	}


	//--------------------------------------------------------------------------------------------------------------------------------
	// Retorna false se a inscricao estadual ja pertence a outra loja
	private boolean validaDuplicacaoInscEst(String codigoLoja, String inscricaoEstadual)
	{
	    boolean resultado = true;

		try
		{
			String entradaInscrEst = inscricaoEstadual;

			CSIDebug.println(entradaInscrEst);

			DadosLoja dadosLoja = getClienteCadastroLoja().buscaDadosLojaPorInscrEst( getParamClient().getIdSessao(), entradaInscrEst);
			String codigoOutraLoja = dadosLoja.getCodigo().getValor();
			String msg;

			if (!codigoLoja.equals(codigoOutraLoja))
			{
				msg = MensagensClient.getDescricao("LOJA_ERRO_INSC_EST_EXISTENTE_OUTRA_LOJA") + " " + dadosLoja.getCodigo() + ".";
 	      		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				CSIDebug.println("validaDuplicacaoInscEst: Inscricao Estadual j\u00e1 usado por outra loja.");
				resultado = false;
			}
			else
			{
			    resultado = true;
			}

         }
		catch (ExcecaoObjetoInexistente e)
		{
		   CSIDebug.println("validaDuplicacaoInscEst: OK");
		   e.printStackTrace();
		}
		catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}
		catch (ExcecaoEventoNaoAutorizado e)
		{
			CSIDebug.println("validaDuplicacaoInscEst: Erro [ " + e.getMessage() + " ]");
			e.printStackTrace();
		}

		return resultado;
	}
}
