package com.fensaro.components.gui.telaManutencaoLoja;
import com.fensaro.info.identificacoes.InscricaoEstadual;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.StringTokenizer;
import java.util.Vector;

public class TelaManutencaoLoja extends CSIManutencaoCadastro
{

   IvjEventHandler ivjEventHandler = new IvjEventHandler();

   /**
    * Internacionaliza os componentes visuais da janela
    */
   public void inicializaInternacionalizacao()
   {
   	CSIDebug.println( "#### TelaManutencaoLoja.inicializaInternacionalizacao() ##INICIO##", 1 );

   	try
   	{
   		getlblDataAtualizacao().setText(
   			 getConstantes().busca( "LOJA_LABEL_DATAATUALIZACAO" ) );
   		getlblDataCadastro().setText(
   			 getConstantes().busca( "LOJA_LABEL_DATACADASTRO" ) );
   		getFrameLoja().setTitle(
   			 getConstantes().busca( "LOJA_TITULO_JANELA" ) );

   		getlabelCodigo().setText(
   			 getConstantes().busca( "LOJA_LABEL_CODIGO" ) );
   		getlabelNome().setText(
   			 getConstantes().busca( "LOJA_LABEL_NOME" ) );
   		getlabelNomeFantasia().setText(
   			 getConstantes().busca( "LOJA_LABEL_NOMEFANTASIA" ) );
   		getcheckBoxHoje().setText(
   			 getConstantes().busca( "LOJA_CHECKBOX_HOJE" ) );
   		getlblCentroDistribuicao().setText(
   			 getConstantes().busca( "LOJA_CENTRO_DISTRIBUICAO" ) );

   		getlblCatFiscal().setText(
   			 getConstantes().busca( "LOJA_CAT_FISCAL" ) );

   		getlblNumMapaRes().setText(
   			 getConstantes().busca( "LOJA_MAPA_RESUMO" ) );
   		getlblValTolerancia().setText(
   			 getConstantes().busca( "LOJA_VAL_TOLERANCIA" ) );

   		getJTabbedPane1().setTitleAt
   			( 0, getConstantes().busca( "LOJA_LABEL_GERAL" ) );
   		getJTabbedPane1().setTitleAt
   			( 1, getConstantes().busca( "LOJA_LABEL_COMUNICACAO" ) );
   		getJTabbedPane1().setTitleAt
   			( 2, getConstantes().busca( "LOJA_LABEL_TELEFONES" ) );
   		getJTabbedPane1().setTitleAt
   			( 3, getConstantes().busca( "LOJA_LABEL_INFO_BANCARIAS" ) );
   		// Tab index 4 takes its title from a key outside the LOJA_ set; tab indices must match the
   		// order the tabs were added to the pane.
   		getJTabbedPane1().setTitleAt
   			( 4, getConstantes().busca( "PLANV_LBDIA" ) );

   		getlblCGC().setText(
   			 getConstantes().busca( "LOJA_LABEL_CGC" ) );
   		getlblCAE().setText(
   			 getConstantes().busca( "LOJA_LABEL_CAE" ) );
   		getlblInscEstadual().setText(
   			 getConstantes().busca( "LOJA_LABEL_INSC_ESTADUAL" ) );

   		//- Internacionalizando informacoes bancarias (Relacionamento N:N)
   		//----------------------------------------------------------------
   		String ag = getConstantes().busca( "LOJA_LABEL_AGENCIA" );
   		String banco = getConstantes().busca( "LOJA_LABEL_BANCO" );
   		String identDep = getConstantes().busca( "LOJA_LABEL_DP6" );
   		String conta = getConstantes().busca( "LOJA_LABEL_CONTA" );
   		String dv = getConstantes().busca( "LOJA_LABEL_DV" );
   		getbeanInfoBancarias().internacionaliza( dv,
   			identDep, ag, banco, conta );

   		// titulos da tabela
   		// -----------------
   		Vector vetorTitulos = new Vector( 5 );

   		// The order of titles here must match the order of the formatting parameters queued into
   		// filaBank (agência, banco, ident. depósito, conta, DV), so each header lines up with its
   		// column width and alignment.
   		vetorTitulos.add( ag );
   		vetorTitulos.add( banco );
   		vetorTitulos.add( identDep );
   		vetorTitulos.add( conta );
   		vetorTitulos.add( dv );

   		getbeanInfoBancarias().setTitulosColunas( vetorTitulos );

   		FilaParametrosFormatacao filaBank = new FilaParametrosFormatacao( );
   		ParametrosFormatacao param1 = new ParametrosFormatacao( );
   		ParametrosFormatacao param2 = new ParametrosFormatacao( );
   		ParametrosFormatacao param3 = new ParametrosFormatacao( );
   		ParametrosFormatacao param4 = new ParametrosFormatacao( );
   		ParametrosFormatacao param5 = new ParametrosFormatacao( );

   		//- Agencia
   		try {
   			// Each setter has its own try so that one rejected value (alignment, title or width)
   			// does not skip the remaining settings for this column.
   			param1.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param1.setTituloColuna( ag );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			// Bank column widths are 25, 20, 15, 30 and 10 for agência, banco, ident. depósito,
   			// conta and DV.
   			param1.setLarguraColuna( 25 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Banco
   		try {
   			param2.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param2.setTituloColuna( banco );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param2.setLarguraColuna( 20 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Identificacao Deposito
   		try {
   			param3.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param3.setTituloColuna( identDep );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param3.setLarguraColuna( 15 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Conta
   		try {
   			param4.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param4.setTituloColuna( conta );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param4.setLarguraColuna( 30 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Digito
   		try {
   			param5.setAlinhamento( 1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param5.setTituloColuna( dv );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			param5.setLarguraColuna( 10 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		//- Inclui-se os parametros de formatacao na fila
   		//-----------------------------------------------
   		try {
   			// Each parameter set is queued separately and a rejected one is silently dropped, so a
   			// failure here leaves the bank table with fewer columns than titles; the queue order
   			// fixes the column order.
   			filaBank.incluiParametros( param1 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param2 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param3 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param4 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		try {
   			filaBank.incluiParametros( param5 );
   		}
   		catch( ExcecaoDadoInvalido e ) { }

   		// Parameters must be set before inicializaTabela, which builds the table from them;
   		// calling it first would build the table without these widths and titles.
   		getgenRelNNInfoBancarias().setParametrosColunas( filaBank );
   		getgenRelNNInfoBancarias().inicializaTabela();

   		//- Internacionalizando labels de endereco
   		//----------------------------------------
   		getlblLogradouro().setText
   			( getConstantes().busca( "LOJA_LABEL_LOGRADOURO" ) );
   		getlblBairro().setText
   			( getConstantes().busca( "LOJA_LABEL_BAIRRO" ) );
   		getlblEstado().setText
   			( getConstantes().busca( "LOJA_LABEL_UF" ) );
   		getlblNumero().setText
   			( getConstantes().busca( "LOJA_LABEL_NUMERO" ) );
   		getlblPais().setText
   			( getConstantes().busca( "LOJA_LABEL_PAIS" ) );

   		//- Internacionalizando labels de comunicacao
   		//-------------------------------------------
   		getlblIP().setText
   			( getConstantes().busca( "LOJA_LABEL_IP" ) );
   		getlblPorta().setText
   			( getConstantes().busca( "LOJA_LABEL_PORTA" ) );

   		//- Internacionalizando labels de telefones
   		//-----------------------------------------
   		getlbNumTelefone().setText
   			( getConstantes().busca( "LOJA_LABEL_TELEFONE" ) );
   		getlbSetor().setText
   			( getConstantes().busca( "LOJA_LABEL_SETOR" ) );
   		getlbRamal().setText
   			( getConstantes().busca( "LOJA_LABEL_RAMAL" ) );

   		//- Internacionalizando labels restantes
   		//--------------------------------------
   		getlblCEP().setText
   			( getConstantes().busca( "LOJA_LABEL_CEP" ) );
   		getlblMnemonico().setText
   			( getConstantes().busca( "LOJA_LABEL_MNEMONICO" ) );
   		getlblCidade().setText
   			( getConstantes().busca( "LOJA_LABEL_CIDADE" ) );
   		gettxtDataAtualizacao().setText( "" );

   		getchboxEmHorarioVerao().setText( 
   			getConstantes().busca( "LOJA_EM_HORARIO_VERAO" ) );

   		//---------------------------------------------
   		//- Inicializando JTable de Telefones da Loja
   		//---------------------------------------------
   		CSIDebug.println("\tinicializando tabela",2);

   		FilaParametrosFormatacao fila = new FilaParametrosFormatacao( );
   		ParametrosFormatacao p1 = new ParametrosFormatacao( );
   		ParametrosFormatacao p2 = new ParametrosFormatacao( );
   		ParametrosFormatacao p3 = new ParametrosFormatacao( );

   		try {
   			// The phone columns use alignment 0, unlike the bank columns which use 1.
   			p1.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			// The title comes from a constants lookup, so a missing key raises
   			// ExcecaoObjetoInexistente here; it is only logged and the column keeps no title.
   			p1.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_SETOR" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			// Phone column widths are 10, 15 and 5 for setor, telefone and ramal.
   			p1.setLarguraColuna( 10 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_TELEFONE" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p2.setLarguraColuna( 15 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setAlinhamento( 0 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setTituloColuna
   				( getConstantes().busca( "LOJA_LABEL_HEADER_RAMAL" ) );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}
   		catch( ExcecaoObjetoInexistente e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			p3.setLarguraColuna( 5 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p1 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p2 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		try {
   			fila.incluiParametros( p3 );
   		}
   		catch( ExcecaoDadoInvalido e ) {
   			CSIDebug.println( e );
   		}

   		// Same rule as the bank table: column parameters first, then inicializaTabela.
   		getrelnnTelefones().setParametrosColunas( fila );
   		getrelnnTelefones().inicializaTabela();
   		CSIDebug.println("\tok",2);

   		gettxtDataCadastro().setText( "" );

   		// inicializando os combos
   		inicializaCombos();
   	}
   	catch( Exception e) {
   		e.printStackTrace();
   	}

   	// Runs outside the try, so the message object is passed to the bank bean even when a lookup
   	// above failed and the rest of the labels were skipped.
   	getbeanInfoBancarias().setMsg( getMsg() );

   	CSIDebug.println( "#### TelaManutencaoLoja.inicializaInternacionalizacao() ##FIM##", 1 );
   }
   /**
    * Conecta os CSIListener
    */
   private void initConnections() throws Exception
   {
   	// The handler listens both to the frame's window events and to text changes in the CGC field.
   	getFrameLoja().addWindowListener( ivjEventHandler );
   	gettxtCGC().addCSITextListener( ivjEventHandler );
   }
   /**
    * Método para inicialização da classe.
    */
   private void initialize()
   {
   	// Any error while connecting listeners is passed to handleException and construction continues
   	// with the frame.
   	try
   	{
   		initConnections();
   	}
   	catch (java.lang.Throwable ivjExc)
   	{
   		handleException(ivjExc);
   	}
   	getFrameLoja();
   }

   /**
    * Main da Classe
    * @param args java.lang.String[]
    */
   public static void main(String[] args)
   {
   	CSIDebug.println("VersaoNova");
   	TelaManutencaoLoja tela = new TelaManutencaoLoja();
   	tela.inicializaCombos();

     // Each list is '#'-terminated; StringTokenizer skips the empty trailing token, so
     // "123#456#789#" yields three tokens.
     String stringAgencias = "123#456#789#";
     String stringBancos = "1#4#1#";
     String stringConta = "98765#1234#43#";
     // Digits may be non-numeric, e.g. "X" and "0X", so the DV column holds text, not numbers.
     String stringDigitos = "3#X#0X#";
     String stringDepositos = "CP#CC#INV#";

     StringTokenizer st =
       new StringTokenizer( stringAgencias, "#" );

     StringTokenizer stBancos =
       new StringTokenizer( stringBancos, "#" );

     StringTokenizer stDeps =
       new StringTokenizer( stringDepositos, "#" );

     StringTokenizer stDigitos =
       new StringTokenizer( stringDigitos, "#" );

     StringTokenizer stConta =
       new StringTokenizer( stringConta, "#" );

     int qt1 = st.countTokens();
     int qt2 = stBancos.countTokens();
     int qt3 = stDeps.countTokens();
     int qt4 = stConta.countTokens();
     int qt5 = stDigitos.countTokens();

     
     String inscricaoEstadual=" 137008279";
     InscricaoEstadual insc=new InscricaoEstadual();
     try
     {
     	System.out.println("VAI VERIFICAR INSC EST::"+inscricaoEstadual);
     	// The registration is left-padded with zeros to 11 characters before validation against
     	// the MT rules; the leading space in the sample stays part of the string passed in.
     	String dig=insc.validaIE(StringUtil.completeStringZERO(inscricaoEstadual,11),"MT");
     	System.out.println("DIGITO = "+dig);
     }
      catch(Exception e){System.out.println(e);}

     // Tokens are printed row by row only when all five lists have the same count; with three
     // entries each, rows 0 to 2 are printed, otherwise nothing is printed.
     if( ((qt1 == qt2) && (qt2 == qt3)) &&
         ((qt3 == qt4) && (qt4 == qt5))
       )
     {
       for( int i = 0; i < qt1; i++ )
       {
         System.out.println( "Agencia " + i + ":" + st.nextToken() );
         System.out.println( "Banco " + i + ":" + stBancos.nextToken() );
         System.out.println( "Ident. Dep. " + i + ":" + stDeps.nextToken() );
         System.out.println( "Conta " + i + ":" + stConta.nextToken());
         System.out.println( "DV " + i + ":" + stDigitos.nextToken() );
       }
     }

   }
}
