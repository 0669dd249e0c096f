/*
 * Builds and edits print-layout objects from incoming layout data. A public entry point turns a
 * DadosLayout into a new Layout, and private helpers create single components and add, remove or
 * replace components in a layout's component tree. Components nest up to three levels: a top-level
 * set whose entries may be arrays or composites, arrays that hold further components, and
 * composites that are only ever given unitary components here. The entry point builds the first
 * component, wraps a Layout around it, sends every remaining component through the update routine
 * as an inclusion, and then copies the flagged common properties. Errors surface as
 * ExcecaoDadoInvalido carrying one of the message codes declared at the top of the class, and one
 * shared instance is handed out by the static accessor.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.constantes.TiposUnidadesLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Enumeration;

/**
 * Holds no instance fields, so every call works only on its arguments and locals. The private
 * constructor means callers must go through getMyInstance.
 */
public class MontadorValidadorLayouts
{
  /**
   * Created on the first call to getMyInstance and then reused for every later call.
   */
  private static MontadorValidadorLayouts myInstance;

  /**
   * Message codes passed to ExcecaoDadoInvalido. The string in each constant is what a caller
   * receives, so editing one changes the reported error for every path that uses it.
   */
  private static final String COMP_BUSCADO_INVALIDO = "LI22";

  private static final String CAMPO_DIC_INVALIDO = "LI05";

  private static final String CODIGO_LAYOUT_INVALIDO = "LI03";

  private static final String COMPONENTE_INVALIDO = "LI04";

  private static final String COMPONENTE_JA_ASSOCIADO = "LI11";

  private static final String NAO_HA_COMPONENTES_ASSOCIADOS = "LI10";

  private static final String COMP_NIVEL1_NAO_INFORMADO = "LI15";

  private static final String COMP_NIVEL1_INEXISTENTE = "LI20";

  private static final String COMP_NIVEL2_NAO_INFORMADO = "LI16";

  private static final String COMP_NIVEL2_INEXISTENTE = "LI19";

  private static final String LAY_CODIGO_NAO_INFORMADO = "LI14";

  private static final String UNIDADE_INVALIDA = "LI06";

  private static final String COMP_INFORMADO_NAO_E_UNITARIO = "LI18";

  private static final String TIPO_OPER_NAO_INFORMADA = "LI17";

  private static final String TIPO_COMPONENTE_LAYOUT_INVALIDO = "LI21";

  private static final String LAY_VERSAO_INCORRETA = "LI23";

  private static final String MSG_ALTERACAO_NAO_REALIZADA = "LI24";

  private static final String MSG_ALTERACAO_IMEDIATA_NAO_PERMITIDA = "LI25";

  private static final String MSG_INCLUSAO_NAO_REALIZADA = "LI26";

  private MontadorValidadorLayouts()
  {

  }// fim do construtor



  /**
   * Atualiza conjunto de componentes do layout. Obtem dados da gerencia e atualiza conjunto de componentes layout
   */
  private void atualizaComponentesLayout(DadoOpcaoVetorComponenteLayoutNivel1 dadoComp, Layout layout)
          throws ExcecaoDadoInvalido
  {
    // Every operation edits the layout's own component sets in place. Nothing is returned, so the
    // caller sees the changes through the Layout it passed in.
    ConjuntoComponentesLayout conjComps = layout.getComponentes();

    System.out.println(":::::: MontaLayout :::::: atualizaComponentesLayout->INICIO");

    boolean adicionaComp = false;

    // A null or empty component code turns the whole call into a no-op apart from the log lines,
    // because each branch needs that code to delete or create by.
    if ((dadoComp.getCodigo() != null) && (!dadoComp.getCodigo().equals("")))
      adicionaComp = true;

    if (adicionaComp)
    // vai adicionar 1 componente
    {
      // Level 3 is tested before level 2, and level 2 before level 1. Both deeper types are
      // accepted wherever level 1 data is expected, and dadoComp is declared as level 1, so
      // testing level 1 first would catch every element.
      if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel3)// se vetor por nivel e' de terceiro nivel
      {
        ConjuntoComponenteLayoutUnitario conjCompsComposto;
        ComponentesLayout comp;
        DadoOpcaoVetorComponenteLayoutNivel3 dadoNivel3 = (DadoOpcaoVetorComponenteLayoutNivel3) dadoComp;
        // Level 3 data addresses a unitary component inside a composite that sits inside a
        // top-level array. codCompNivel1 names the array, codCompNivel2 names the composite and
        // getCodigo names the component being changed. For example, codes A, B and C place C into
        // the unitary set of composite B inside array A.
        String codCompNivel1 = ((DadoOpcaoVetorComponenteLayoutNivel2) dadoNivel3).getCodigoComponenteNivel1();

        if (codCompNivel1 == null)
          throw new ExcecaoDadoInvalido(COMP_NIVEL1_NAO_INFORMADO);

        String codCompNivel2 = dadoNivel3.getCodigoComponenteNivel2();

        if (codCompNivel2 == null)
          throw new ExcecaoDadoInvalido(COMP_NIVEL2_NAO_INFORMADO);

        String tipoOper = ((DadoOpcaoVetorGeral) dadoNivel3).getTipoOperacao();

        if (tipoOper == null)
          throw new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA);

        // Existence is checked before the lookup, so an unknown top-level code is reported as LI20
        // rather than as a lookup failure.
        if (!conjComps.consulta(new ChaveString(codCompNivel1)))
          throw new ExcecaoDadoInvalido(COMP_NIVEL1_INEXISTENTE);

        ComponenteLayoutArray compArray = null;

        try
        {
          // At this level the top-level entry must be an array. Any other kind fails the cast and
          // is reported as LI22.
          compArray = (ComponenteLayoutArray) conjComps.busca(new ChaveString(codCompNivel1));
        }
        catch (ClassCastException e)
        {
          e.printStackTrace();
          throw new ExcecaoDadoInvalido(COMP_BUSCADO_INVALIDO);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();

        // The second-level code must exist inside the array's own set; otherwise LI19.
        if (!conjCompsArray.consulta(new ChaveString(codCompNivel2)))
          throw new ExcecaoDadoInvalido(COMP_NIVEL2_INEXISTENTE);

        ComponenteLayoutComposto compComposto = null;

        try
        {
          // The second-level entry is taken to be a composite, and its unitary set is the one
          // edited below.
          compComposto = (ComponenteLayoutComposto) conjCompsArray.busca(new ChaveString(codCompNivel2));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        conjCompsComposto = compComposto.getCamposUnitarios();

        // Operation names are compared after trimming, so surrounding spaces are tolerated. Any
        // value other than exclusao, inclusao or alteracao leaves every set unchanged.
        if (tipoOper.trim().equals("exclusao"))
        {
          try
          {
            // A failed delete, for example of a code that is not present, is only printed, and the
            // call completes normally.
            conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel3).getCodigo()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        if (tipoOper.trim().equals("inclusao"))
        {

          // Only unitary components may enter a composite's set. On inclusion, a non-unitary one
          // raises ExcecaoDadoInvalido without a message code.
          comp = criaComponenteLayout((DadoOpcaoVetorComponenteLayoutNivel3) dadoNivel3);

          if (!(comp instanceof ComponenteLayoutUnitario))
            throw new ExcecaoDadoInvalido();

          try
          {
            // A duplicate code is silently ignored, so the component already stored under that
            // code stays in place.
            conjCompsComposto.inclui((ComponenteLayoutUnitario) comp);
          }
          catch (ExcecaoObjetoJaExistente e)
          {

          }

        }
        else if (tipoOper.trim().equals("alteracao"))
        {

          // Alteration is delete followed by re-creation under the same code. Because a failed
          // delete is only printed, altering a code that does not exist behaves like an inclusion.
          try
          {
            conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel3).getCodigo()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          comp = criaComponenteLayout((DadoOpcaoVetorComponenteLayoutNivel3) dadoNivel3);

          // By this point the old entry has already been removed. A non-unitary replacement
          // therefore raises LI18 with the component's code and leaves the composite without that
          // entry.
          if (!(comp instanceof ComponenteLayoutUnitario))// se componente informado nao e' unitario
            throw new ExcecaoDadoInvalido(COMP_INFORMADO_NAO_E_UNITARIO, ((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel3)
                    .getCodigo(), "",
                    null);

          try
          {
            conjCompsComposto.inclui((ComponenteLayoutUnitario) comp);
          }
          catch (ExcecaoObjetoJaExistente e)
          {

          }
        }
      }
      else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel2)// se vetor por nivel e' de segundo nivel
      {
        /* vai buscar componente de primeiro nivel onde deve ser adicionado componente */
        DadoOpcaoVetorComponenteLayoutNivel2 dadoNivel2 = (DadoOpcaoVetorComponenteLayoutNivel2) dadoComp;

        // Level 2 data targets a component placed directly inside top-level component
        // codCompNivel1. What may be added depends on whether that parent is an array or a
        // composite.
        String codCompNivel1 = dadoNivel2.getCodigoComponenteNivel1();

        if (codCompNivel1 == null)
          throw new ExcecaoDadoInvalido(COMP_NIVEL1_NAO_INFORMADO);

        String tipoOper = ((DadoOpcaoVetorGeral) dadoNivel2).getTipoOperacao();

        if (tipoOper == null)
          throw new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA);

        if (!conjComps.consulta(new ChaveString(codCompNivel1)))
          throw new ExcecaoDadoInvalido(COMP_NIVEL1_INEXISTENTE);

        ComponentesLayout compLayout = null;

        try
        {
          compLayout = conjComps.busca(new ChaveString(codCompNivel1));
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        // An array parent accepts any component kind, so no unitary check is made on this path.
        if (compLayout instanceof ComponenteLayoutArray) // se e' array
        {
          // vai atualizar o conjunto de componentes da segunda hierarquia
          ComponentesLayout comp;

          ComponenteLayoutArray compArray = (ComponenteLayoutArray) compLayout;

          ConjuntoComponentesLayout conjCompsArray = compArray.getComponentes();

          if (tipoOper.trim().equals("exclusao"))
          {

            try
            {
              // Deletion inside the array is by the element's own code, not by the parent's code.
              conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          else if (tipoOper.trim().equals("inclusao"))
          {

            comp = criaComponenteLayout(dadoNivel2);

            if (comp != null)
            {
              try
              {
                // A component whose code already exists in the array is dropped without error.
                conjCompsArray.inclui(comp);
              }
              catch (ExcecaoObjetoJaExistente e)
              {

              }
            }

          }
          else
          if (tipoOper.trim().equals("alteracao"))
          {

            try
            {
              conjCompsArray.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }

            comp = criaComponenteLayout(dadoNivel2);

            if (comp != null)
            {
              try
              {
                conjCompsArray.inclui(comp);
              }
              catch (ExcecaoObjetoJaExistente e)
              {

              }
            }
          }
        }
        else if (compLayout instanceof ComponenteLayoutComposto)
        {
          // A composite parent accepts only unitary components. Anything else raises LI18 naming
          // the rejected component's code.
          ConjuntoComponenteLayoutUnitario conjCompsComposto;
          ComponentesLayout comp;
          ComponenteLayoutComposto compComposto = (ComponenteLayoutComposto) compLayout;
          conjCompsComposto = compComposto.getCamposUnitarios();

          if (tipoOper.trim().equals("exclusao"))
          {
            try
            {
              conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          else
          if (tipoOper.trim().equals("inclusao"))
          {
            comp = criaComponenteLayout(dadoNivel2);

            if (comp instanceof ComponenteLayoutUnitario)
            {
              try
              {
                conjCompsComposto.inclui((ComponenteLayoutUnitario) comp);
              }
              catch (ExcecaoObjetoJaExistente e)
              {

              }
            }
            else
              throw new ExcecaoDadoInvalido(COMP_INFORMADO_NAO_E_UNITARIO,
                      ((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo(), "",
                      null);
          }
          else
          if (tipoOper.trim().equals("alteracao"))
          {

            try
            {
              // As with the other alteration paths, the old entry is removed before the
              // replacement is validated. A rejected replacement therefore leaves the code absent
              // from the composite.
              conjCompsComposto.deleta(new ChaveString(((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo()));
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }

            comp = criaComponenteLayout(dadoNivel2);

            if (comp instanceof ComponenteLayoutUnitario)
            {
              try
              {
                conjCompsComposto.inclui((ComponenteLayoutUnitario) comp);
              }
              catch (ExcecaoObjetoJaExistente e)
              {

              }
            }
            else
              throw new ExcecaoDadoInvalido(COMP_INFORMADO_NAO_E_UNITARIO,
                      ((DadoOpcaoVetorComponenteLayoutNivel1) dadoNivel2).getCodigo(), "",
                      null);

          }

        }
        else
        {
          // A parent that is neither an array nor a composite is rejected with LI21, naming the
          // parent's code. A lookup that produced nothing also ends here, because null matches
          // neither instanceof test.
          String codigoComp = codCompNivel1;
          throw new ExcecaoDadoInvalido(TIPO_COMPONENTE_LAYOUT_INVALIDO, codigoComp, "", null);
        }
      }
      else if (dadoComp instanceof DadoOpcaoVetorComponenteLayoutNivel1)// se vetor por nivel e' de primeiro nivel
      {
        // Level 1 data edits the layout's top-level set directly, and any component kind may be
        // placed there.
        DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1 = (DadoOpcaoVetorComponenteLayoutNivel1) dadoComp;
        String tipoOper = ((DadoOpcaoVetorGeral) dadoNivel1).getTipoOperacao();

        if (tipoOper == null)
          throw new ExcecaoDadoInvalido(TIPO_OPER_NAO_INFORMADA);

        if (tipoOper.trim().equals("exclusao"))
        {
          try
          {
            conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
        else
        if (tipoOper.trim().equals("inclusao"))
        {
          ComponentesLayout comp = criaComponenteLayout(dadoNivel1);

          // A duplicate top-level code is ignored, keeping the existing component.
          try
          {
            conjComps.inclui(comp);
          }
          catch (ExcecaoObjetoJaExistente e)
          {

          }

        }
        else if (tipoOper.trim().equals("alteracao"))
        {
          try
          {
            // Top-level alteration follows the same delete-then-include order, so a missing old
            // entry simply results in an inclusion.
            conjComps.deleta(new ChaveString(dadoNivel1.getCodigo()));
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          ComponentesLayout comp = criaComponenteLayout(dadoNivel1);

          try
          {
            conjComps.inclui(comp);
          }
          catch (ExcecaoObjetoJaExistente e)
          {

          }
        }
      }

    }

    System.out.println(":::::: MontaLayout :::::: atualizaComponentesLayout->FIM");
  }



  /**
   * Cria componente layout que ira ser adicionado ao layout. Obtem dados do objeto gerencia.
   */

  private ComponentesLayout criaComponenteLayout(DadoOpcaoVetorComponenteLayoutNivel1 dadoNivel1)
          throws ExcecaoDadoInvalido
  {

    // Stays null only when dadoNivel1 is null. Every other path either assigns a newly built
    // component or throws.
    ComponentesLayout compLayout = null;

    System.out.println(":::::: MontaLayout :::::: criaComponenteLayout->INICIO");

    try
    {

      if (dadoNivel1 != null)
      {
        double linhaInicial = dadoNivel1.getLinhaInicial();
        double linhaFinal = dadoNivel1.getLinhaFinal();
        double colunaInicial = dadoNivel1.getColunaInicial();
        double colunaFinal = dadoNivel1.getColunaFinal();
        String codigoComp = dadoNivel1.getCodigo();
        String info = dadoNivel1.getInfo();

        // The type constant selects the component class. Text and field components also receive
        // background colour, text colour and font, while composite and array components carry only
        // geometry, code and info.
        if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_TEXTO)
        {

          // The constructors take start line and start column, then end line and end column. This
          // interleaved order differs from the order in which the getters are read above.
          compLayout = new ComponenteLayoutTexto(linhaInicial, colunaInicial, linhaFinal, colunaFinal, 
                  codigoComp,
                  info);
          ((ComponenteLayoutTexto) compLayout).setCorFundo(dadoNivel1.getCorFundo());
          ((ComponenteLayoutTexto) compLayout).setCorLetra(dadoNivel1.getCorLetra());
          ((ComponenteLayoutTexto) compLayout).setFont(dadoNivel1.getFont());
        }
        else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_CAMPO)
        {

          compLayout = new ComponenteLayoutCampo(linhaInicial, colunaInicial, 
                  linhaFinal, colunaFinal,
                  codigoComp, info);
          ((ComponenteLayoutCampo) compLayout).setCorFundo(dadoNivel1.getCorFundo());
          ((ComponenteLayoutCampo) compLayout).setCorLetra(dadoNivel1.getCorLetra());
          ((ComponenteLayoutCampo) compLayout).setFont(dadoNivel1.getFont());
        }
        else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_COMPOSTO)
        {

          compLayout = new ComponenteLayoutComposto(linhaInicial, colunaInicial, linhaFinal, colunaFinal, codigoComp, 
                  info);
        }
        else if (dadoNivel1.getTipoComponente() == DadoOpcaoVetorComponenteLayoutNivel1.COMPONENTE_LAYOUT_ARRAY)
        {

          compLayout = new ComponenteLayoutArray(linhaInicial, colunaInicial, linhaFinal, colunaFinal, 
                  codigoComp, info);
        }
        else
        {
          // An unrecognised type is reported as LI21, with a detail text of tipo= followed by the
          // received type value.
          throw new ExcecaoDadoInvalido(TIPO_COMPONENTE_LAYOUT_INVALIDO, "", new StringBuffer("tipo=").append(
                  dadoNivel1.getTipoComponente()).toString(), null);
        }

      }

    }
    catch (ExcecaoStringInvalido e)
    {
      // Errors raised while building are converted. A string error is wrapped as a whole, while a
      // local error keeps only its code.
      throw new ExcecaoDadoInvalido(e);
    }
    catch (ExcecaoLocal e)
    {
      e.printStackTrace();
      throw new ExcecaoDadoInvalido(e.getCodigo());
    }

    System.out.println(":::::: MontaLayout :::::: criaComponenteLayout->FIM");

    return compLayout;
  }



  /**
   * Creates the instance on first use. The method is synchronized so that two simultaneous first
   * calls cannot each construct one.
   */
  public static synchronized MontadorValidadorLayouts getMyInstance()
  {
    if (myInstance == null)
    {
      myInstance = new MontadorValidadorLayouts();
    }
    return myInstance;
  }



  /**
   * Obtem caracteristicas comuns do layout que tenham sido alteradas: descricao, dicionario, altura...
   */

  private Layout montaCaracteristicasComuns(DadosLayout dadoLayout, Layout lay)
          throws ExcecaoDadoInvalido
  {

    System.out.println(":::::: MontaLayout :::::: montaCaracteristicasComuns -> INICIO");
    // Writes onto lay in place and returns the same object. A property is copied only when its
    // wrapper is present and its getAltera flag is set, so absent or unflagged values keep
    // whatever the layout already holds.
    Layout resultado = lay;

    if (((dadoLayout.getDescricao() != null) && (dadoLayout.getDescricao().getAltera())))
    {

      resultado.setDescricao(dadoLayout.getDescricao().getValor());
    }

    // The data dictionary is also skipped when its value is blank, even if flagged. A non-blank
    // name with no matching TiposCategoriaCampos constant raises LI05.
    if (((dadoLayout.getDicionarioDados() != null) && (dadoLayout.getDicionarioDados().getValor() != null) && (!dadoLayout
            .getDicionarioDados().getValor().trim().equals(""))))
      if ((dadoLayout.getDicionarioDados()).getAltera())
      {
        try
        {
          resultado.setDicionarioDados(TiposCategoriaCampos.getConstante(dadoLayout.getDicionarioDados().getValor()));
        }
        catch (ExcecaoObjetoInexistente e)
        {
          e.printStackTrace();
          throw new ExcecaoDadoInvalido(CAMPO_DIC_INVALIDO);
        }

      }
    if ((dadoLayout.getAltura() != null) && (dadoLayout.getAltura()).getAltera())
    {
      resultado.setAltura(dadoLayout.getAltura().getValor());
    }

    if ((dadoLayout.getLargura() != null) && (dadoLayout.getLargura().getAltera()))
    {
      resultado.setLargura((dadoLayout.getLargura()).getValor());
    }

    if ((dadoLayout.getEspacamentoGrid() != null) && (dadoLayout.getEspacamentoGrid()).getAltera())
    {

      resultado.setEspacamentoGrid((dadoLayout.getEspacamentoGrid()).getValor());
    }

    if ((dadoLayout.getGrid() != null) && (dadoLayout.getGrid().getAltera()))
    {

      resultado.setGrid((dadoLayout.getGrid()).getValor());
    }

    if ((dadoLayout.getEspacamentoRegua() != null) && (dadoLayout.getEspacamentoRegua()).getAltera())
    {

      resultado.setEspacamentoRegua((dadoLayout.getEspacamentoRegua()).getValor());
    }

    if ((dadoLayout.getUnidade() != null) && (dadoLayout.getUnidade()).getAltera())
    {
      try
      {
        // The unit name is translated into a TiposUnidadesLayout constant, and an unknown name
        // raises LI06.
        resultado.setUnidade(TiposUnidadesLayout.getConstante(dadoLayout.getUnidade().getValor()));
      }
      catch (ExcecaoObjetoInexistente e)
      {
        throw new ExcecaoDadoInvalido(UNIDADE_INVALIDA);
      }
    }

    if ((dadoLayout.getNumeroVias() != null) && (dadoLayout.getNumeroVias()).getAltera())
    {

      resultado.setNumeroVias(dadoLayout.getNumeroVias().getValor());
    }

    if ((dadoLayout.getSnapToGrid() != null) && (dadoLayout.getSnapToGrid()).getAltera())
    {

      resultado.setSnapToGrid(dadoLayout.getSnapToGrid().getValor());
    }

    if ((dadoLayout.getShowPos() != null) && (dadoLayout.getShowPos()).getAltera())
    {

      resultado.setShowPos(dadoLayout.getShowPos().getValor());
    }

    System.out.println(":::::: MontaLayout :::::: montaCaracteristicasComuns->FIM");
    return resultado;
  }



  /**
   * Monta a propria forma do layout: componentes, dataInicioValidade..
   */
  public Layout montaFormaLayouts(DadosLayout dadoLayout) throws ExcecaoDadoInvalido
  {

    String codigo = "";
    Layout resultado = null;
    Data dataInicioValidade = null;
    System.out.println("::::: MontaValidadorLayout ::::: INICIO");

    // The layout code defaults to an empty string when none is supplied.
    if ((dadoLayout.getCodigo() != null) && (dadoLayout.getCodigo().getValor() != ""))
      codigo = ((DadosLayout) dadoLayout).getCodigo().getValor();

    // A start-of-validity date is mandatory. Without one, the build stops before any component is
    // created, raising LI26 with a fixed message.
    if ((((DadosGerais) dadoLayout).getDataInicioValidade() == null)
            || ((DadosGerais) dadoLayout).getDataInicioValidade().getValor() == null)
      throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA, null, "Data de início de validade não informada.");
    else
      dataInicioValidade = ((DadosGerais) dadoLayout).getDataInicioValidade().getValor();

    try
    {
      ComponentesLayout cmp = null;

      // The layout data must carry a component vector with at least one element; a missing vector
      // or an empty one raises LI10.
      if ((dadoLayout.getComponentes() == null) || (dadoLayout.getComponentes().getValor() == null))
        throw new ExcecaoDadoInvalido(NAO_HA_COMPONENTES_ASSOCIADOS);

      System.out.println("::::: MontaValidadorLayout ::::: Montando componentes do layout ");
      Enumeration elementos = dadoLayout.getComponentes().getValor().elements();
      DadoOpcaoVetorComponenteLayoutNivel1 dadoComponente = null;

      // The first element is built directly because the Layout constructor needs an initial
      // component. Its level-parent codes and operation are never read, so it is treated as a
      // plain component whatever its level type.
      if (elementos.hasMoreElements())
      {
        dadoComponente = (DadoOpcaoVetorComponenteLayoutNivel1) elementos.nextElement();
        cmp = criaComponenteLayout(dadoComponente);
      }
      else
        throw new ExcecaoDadoInvalido(NAO_HA_COMPONENTES_ASSOCIADOS);

      System.out.println(":::::: MontaLayout ::::::: Vai criar o Layout");

      resultado = new Layout(cmp, codigo);
      System.out.println(":::::: MontaLayout ::::::: Criei o Layout");

      ((ObjetoCadastro) resultado).setDataInicioValidade(dataInicioValidade);

      // os demais componentes sao sempre incluidos
      while (elementos.hasMoreElements())
      {
        dadoComponente = (DadoOpcaoVetorComponenteLayoutNivel1) elementos.nextElement();
        ((DadoOpcaoVetorGeral) dadoComponente).setTipoOperacao("inclusao");
        atualizaComponentesLayout(dadoComponente, resultado);
      }

      // Common properties are applied only after all components exist, and they land on the same
      // Layout object.
      resultado = montaCaracteristicasComuns(dadoLayout, resultado);

      // The last-alteration date is copied only when its wrapper is present.
      if (((DadosGerais) dadoLayout).getDataUltimaAlteracao() != null)
      {
        ((ObjetoCadastro) resultado).setDataUltimaAlteracao(((DadosGerais) dadoLayout)
                .getDataUltimaAlteracao().getValor());

      }
    }
    catch (ExcecaoDataInvalida exc)
    {
      // Checked errors from the build are mapped to message codes. A date error passes its message
      // on, a string error becomes LI03, an invalid-components error becomes LI04 and a duplicate
      // becomes LI11.
      throw new ExcecaoDadoInvalido(exc.getMessage());
    }
    catch (ExcecaoStringInvalido e)
    {
      throw new ExcecaoDadoInvalido(CODIGO_LAYOUT_INVALIDO);
    }
    catch (ExcecaoComponentesLayoutInvalido e)
    {
      throw new ExcecaoDadoInvalido(COMPONENTE_INVALIDO);
    }
    catch (ExcecaoObjetoJaExistente e)
    {
      throw new ExcecaoDadoInvalido(COMPONENTE_JA_ASSOCIADO);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    System.out.println("::::::: MontaLayout :::::::: FIM");

    return resultado;
  }

}
