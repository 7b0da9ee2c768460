/*
 * Shows the news for one tournament, taken from the "tournament" fragment argument, and opens the
 * full article on tap. onCreateView must store the tournament before onActivityCreated builds the
 * adapter and calls fetchFromDB, which queries by that tournament's id.
 */
package ch.belsara.chesswc2014.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.belsara.chesswc2014.R;
import ch.belsara.chesswc2014.tournament.Tournament;

import java.util.ArrayList;

public class TournamentNewsListFragment extends Fragment {

    private Tournament mTournament;
    private NewsListAdapter mNewsListAdapter;

    private AdapterView.OnItemClickListener onNewsClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            News news = mNewsListAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), NewsActivity.class);
            intent.putExtra("news", news);
            startActivity(intent);
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list, container, false);
        mTournament = (Tournament) getArguments().get("tournament");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks the list up through the activity's view tree rather than through this fragment's
        // own view.
        ListView newsList = (ListView) getActivity().findViewById(R.id.news_list_view);
        mNewsListAdapter = new NewsListAdapter(getActivity());
        if (newsList != null) {
            newsList.setAdapter(mNewsListAdapter);
            newsList.setOnItemClickListener(onNewsClicked);
        }
        fetchFromDB();
    }

    /**
     * Can be called again to reload, but only after onActivityCreated has created the adapter.
     * Unlike the full news list, these results are neither sorted nor capped at twenty.
     */
    public void fetchFromDB() {
        NewsDB db = new NewsDB(getActivity());
        ArrayList<News> news = db.get(mTournament.getTournamentId());
        mNewsListAdapter.setNews(news);
    }
}
