/*
 * Builds a preview frame from a screen's components. Each preview call first runs a desenhaTela
 * overload, which empties the content pane, starts any Relogio, adds ordinary components directly,
 * and gathers CSIArrayTela components into a new set. imprimeArrayTela then expands each gathered
 * array into stacked, repeated clones of its children. After drawing, preview sets a fixed size
 * and shows the frame. The array set field is replaced on every draw, so it only holds the arrays
 * from the latest call.
 */
package com.fensaro.services.gui.screenManagerPreview;

import com.fensaro.info.telaspdv.ConjuntoComponent;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.screenManagercomponents.CSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.CSITexto;
import com.fensaro.services.gui.screenManagercomponents.ConjuntoCSIArrayTela;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;
import com.fensaro.services.gui.screenManagercomponents.Relogio;

import java.awt.Component;
import java.util.Enumeration;

public class CSIPreviewTela extends FrameCSI 
{
	/**
	 * Filled during desenhaTela and read back right after by the printing loop; it holds nothing
	 * useful before the first preview.
	 */
	private ConjuntoCSIArrayTela conjuntoArraysTela;
	public CSIPreviewTela()
	{
		super();
	}
	public CSIPreviewTela(String title)
	{
		super(title);
	}
	private void desenhaTela(ConjuntoComponent conjunto)
	{
		Component  comp;
		ConjuntoComponent comps;
		CSIArrayTela arrayTela;
		// A fresh set and an emptied content pane keep arrays and components from an earlier
		// preview from being drawn a second time.
		setConjuntoArraysTela(new ConjuntoCSIArrayTela());
		getContentPane().removeAll();
		comps = conjunto;
		for(Enumeration enumeration=comps.elementos(); enumeration.hasMoreElements() ;)
		{
			comp = (Component)enumeration.nextElement();
			// A Relogio is started before it is placed, so a previewed clock is already running
			// when the frame appears.
			if (comp instanceof Relogio)
				((Relogio)comp).start();
			if (comp instanceof CSIArrayTela)
			{
				try
				{
					// Array components never go into the content pane themselves; only the clones
					// made by imprimeArrayTela appear on screen.
					getConjuntoArraysTela().inclui((CSIArrayTela)comp);
				}
				catch (ExcecaoObjetoJaExistente e) {};
			}
			else
				getContentPane().add(comp);
		};
		setTitle("CSI");
		// Arrays are printed only after every plain component has been added, and their clones are
		// inserted at index 0.
		for(Enumeration enumArrays=getConjuntoArraysTela().elementos(); enumArrays.hasMoreElements() ;)
		{
			arrayTela = (CSIArrayTela)enumArrays.nextElement();
			imprimeArrayTela(arrayTela);
		};
	}
    /**
     * Works like the ConjuntoComponent overload, but reads the components from
     * tela.getComponentes() and passes each one through ObjetoClonavel.clone before starting or
     * adding it.
     */
    private void desenhaTela(DadosTelaPDV tela)
    {
        Component comp;
        ConjuntoComponent comps;
        CSIArrayTela arrayTela;
        setConjuntoArraysTela(new ConjuntoCSIArrayTela());
        getContentPane().removeAll();
        comps = tela.getComponentes();
        //Enquanto possuir componentes 
        for (Enumeration enumeration = comps.elementos(); enumeration
                .hasMoreElements();)
        {
            //recebe o componente a ser tratado
            comp = (Component) ObjetoClonavel.clone((Component) enumeration
                    .nextElement());
            //se for relogio apenas da start 
            if (comp instanceof Relogio)
                ((Relogio) comp).start();
            //se nao for array adiciona o componente no conteudo do container
            if (comp instanceof CSIArrayTela)
            {
                // When inclui throws ExcecaoObjetoJaExistente, that array is skipped and the loop
                // carries on with the next component.
                try
                {
                    getConjuntoArraysTela().inclui((CSIArrayTela) comp);
                }
                catch (ExcecaoObjetoJaExistente e)
                {
                };
            } 
            else
            {
                getContentPane().add(comp);
            }
        }
        ;
        setTitle("CSI");
        for (Enumeration enumArrays = getConjuntoArraysTela().elementos(); enumArrays
                .hasMoreElements();)
        {
            //recebe o componente array
            arrayTela = (CSIArrayTela) enumArrays.nextElement();
            imprimeArrayTela(arrayTela);
        }
        ;
    }

	private ConjuntoCSIArrayTela getConjuntoArraysTela() 
	{
		return conjuntoArraysTela;
	}
    /**
     * Lays out getNumOcorrencias copies of the array's children, one under another. For example,
     * an array at (10,50) with height 20, getInicio 2 and 3 occurrences runs j = 2, 3, 4. Each
     * child's clone is shifted by (10,50), (10,70) and (10,90). j only counts the rows; the x
     * offset never changes.
     */
    private void imprimeArrayTela(CSIArrayTela arrayTela)
    {
        int qtdDeRepeticoes;
        int coordXInicial, coordYInicial, coordXAtual, coordYAtual;
        int alturaArray;
        int inicioImpressao;
        coordXInicial = arrayTela.getLocation().x;
        coordYInicial = arrayTela.getLocation().y;
        coordXAtual = 0;
        coordYAtual = 0;
        alturaArray = arrayTela.getSize().height;

        Component clone = null;

        qtdDeRepeticoes = arrayTela.getNumOcorrencias();
        inicioImpressao = arrayTela.getInicio();
        arrayTela.getCodArray();
        coordXAtual = coordXInicial;
        coordYAtual = coordYInicial;
        for (int j = inicioImpressao; j < (inicioImpressao + qtdDeRepeticoes); j++)
        {
            for (int i = 0; i < arrayTela.getComponents().length; i++)
            {
                Component comp = arrayTela.getComponents()[i];
                // A CSITexto whose field name is non-empty gets its text set to that name before
                // cloning. The preview therefore shows field names where data would go, and the
                // array's own child is changed as well.
                if (comp instanceof CSITexto)
                {
                    CSITexto texto = (CSITexto) comp;
                    if (texto.getNomeCampo() != null
                            && !texto.getNomeCampo().equals(""))
                    {
                        String codCampo = texto.getNomeCampo();

                        texto.setTexto(codCampo);
                    }
                }
                clone = (Component) ObjetoClonavel.clone(comp);
                clone.setLocation(clone.getLocation().x + coordXAtual, clone
                        .getLocation().y
                        + coordYAtual);
                // Index 0 puts the clone at the front of the container's z-order, so it paints
                // above the components added earlier.
                getContentPane().add(clone, 0);
            }
            // Each occurrence starts a full array height below the previous one.
            coordYAtual += alturaArray;
        }
    }
	public void preview(ConjuntoComponent conjunto, int largTela, int altTela) 
	{
		desenhaTela(conjunto);
		// The frame gets a fixed 800 by 624 size once drawing is done.
		setSize(800,624);
		setVisible(true);
	}
    public void preview(DadosTelaPDV tela)
    {
        desenhaTela(tela);
        // This overload uses a fixed height of 616 rather than 624.
        setSize(800,616);
        setVisible(true);
    }
	private void setConjuntoArraysTela(ConjuntoCSIArrayTela newConjuntoArraysTela) {
		conjuntoArraysTela = newConjuntoArraysTela;
	}

}
